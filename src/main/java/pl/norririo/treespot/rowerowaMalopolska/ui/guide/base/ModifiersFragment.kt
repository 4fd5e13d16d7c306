/*
 * Keeps a list of item modifiers across view recreation. When the view state is restored, it loads
 * the stored snapshot, or the defaults if that snapshot is empty. When the view is destroyed, it
 * stores the current modifiers. When the fragment itself is destroyed, it clears the snapshot.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment : Fragment() {

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setRetainInstance(true)

        loadModifiersToStartWith()
    }

    private fun loadModifiersToStartWith() {
        val snapshot = getSnapshot()

        val modifiersToLoad = snapshot.ifEmpty {
            getDefaults()
        }

        loadForModifiers(modifiersToLoad)
    }

    override fun onDestroyView() {
        saveSnapshot(gatherModifiers())
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after onDestroyView has saved the snapshot, so that snapshot is overwritten
        // with an empty list, which loadModifiersToStartWith answers with getDefaults.
        saveSnapshot(emptyList())
    }

    /**
     * @return default values to start with, used when the snapshot is empty.
     */
    protected abstract fun getDefaults(): List<ItemModifier>

    protected abstract fun getSnapshot(): List<ItemModifier>

    protected abstract fun loadForModifiers(
        modifiersToLoad: List<ItemModifier>
    )

    protected abstract fun gatherModifiers(): List<ItemModifier>

    protected abstract fun saveSnapshot(
        snapshot: List<ItemModifier>
    )
}
