/*
 * Switches the map between named layers and can remember the choice. A Tile comes from the factory
 * or from TileMemory and goes to onTileChange. That method saves the tile, removes the previous
 * overlay and applies the tile's style function on the map, keeping any overlay it returns. The
 * single-choice dialog builder sends a picked name to ListenerAdapter, which is given this picker
 * as its listener.
 */
package library.admistad.pl.map_library.LayerPicker

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.TileOverlay

import library.admistad.pl.map_library.R
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Dialog.PickerDialogFragment
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.LayerPicker.Tile.Tile
import library.admistad.pl.map_library.LayerPicker.Tile.TileMemory

class LayerPicker @JvmOverloads constructor(private val context: Context,
                  private val map: ControlledMapView,
                  private val fragmentManager: FragmentManager,
                  private val directory: String,
                  tileFactory: DefaultTileFactory = DefaultTileFactory(context, directory),
                  private val saveInPreferences : Boolean = true) : OnTileChangeListener {

    /**
     * Declared before init so it already holds null when init calls onTileChange; an initializer
     * placed after init would run later and reset it.
     */
    private var lastTileOverlay: TileOverlay? = null
    val tileMemory = TileMemory(context, tileFactory)
    private val listenerAdapter = ListenerAdapter(this, tileFactory, tileMemory)

    /**
     * Runs after tileMemory and listenerAdapter exist but before dialogBuildier is built, since
     * property initializers and init blocks run in declaration order.
     */
    init {
        // Restore the saved layer unless it is the default normal map
        if(saveInPreferences && tileMemory.currentTileName != context.getString(R.string.google_map_normal))
            onTileChange(tileMemory.currentTile)
    }

    /**
     * The preselected index is read from tileMemory once, when the picker is constructed, so later
     * saves do not move it.
     */
    val dialogBuildier = MaterialDialog.Builder(context)
            .title(context.getString(R.string.map_layer_pick))
            .items(tileFactory.tileNameList)
            .itemsCallbackSingleChoice(tileMemory.currentTileNumber, object : MaterialDialog.ListCallbackSingleChoice {
                override fun onSelection(dialog: MaterialDialog, view: View, i: Int, sequence: CharSequence?): Boolean {
                    // An index of -1 or a null label means no item is chosen, so nothing is
                    // forwarded.
                    if (sequence != null && i != -1) {
                        listenerAdapter.onMapChange(sequence.toString())
                    }
                    return true
                }

            })
            .positiveText(context.getString(R.string.confirm))

    /**
     * Clearing before styling ensures at most one overlay tracked by this picker stays on the map.
     */
    override fun onTileChange(tile : Tile){
        if (saveInPreferences) tileMemory.save(tile)
        clearMap()
        map.runOnMap {
            lastTileOverlay = tile.styleFunction.invoke(it)
        }

    }

    /**
     * Nulling the field afterwards makes repeated calls do nothing when no overlay is left.
     */
    private fun clearMap(){
        lastTileOverlay?.apply {
            clearTileCache()
            remove()
        }
        lastTileOverlay = null
    }

    operator fun invoke() {
        PickerDialogFragment().show(fragmentManager, "TAG")
    }

}
