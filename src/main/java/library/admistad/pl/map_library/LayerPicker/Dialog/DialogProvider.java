/*
 * Supplies a ready MaterialDialog, so the host decides how the layer picker looks and the fragment
 * only shows it.
 */
package library.admistad.pl.map_library.LayerPicker.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Implemented by the host of {@link PickerDialogFragment} (its activity or parent fragment), which
 * builds the layer picker dialog the fragment shows.
 */
public interface DialogProvider {
    MaterialDialog getDialog();
}
