package library.admistad.pl.map_library.LayerPicker.Dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

class PickerDialogFragment : DialogFragment() {

    lateinit var provider : DialogProvider

    /**
     * The host activity or the parent fragment must implement DialogProvider, otherwise the second
     * cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the parent fragment when the host does not provide the dialog
        try {
            provider = context as DialogProvider
        } catch (e: ClassCastException) {
            provider = parentFragment as DialogProvider
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onAttach has set provider before this runs, so lateinit is initialised here.
        return provider.dialog
    }
}
