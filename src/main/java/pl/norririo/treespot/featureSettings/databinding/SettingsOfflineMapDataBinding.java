/*
 * Wraps the settings_offline_map_data layout, a ConstraintLayout root with icons, text views and a
 * loading ProgressBar, in an object with one final field per view. Both inflate overloads create
 * the tree and hand it to bind. bind checks ten ids in a fixed order, takes offlineDataRoot from
 * the root itself, and throws on the first id it cannot find. Because the constructor is private,
 * any instance has every field set to a non-null view.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureSettings.R;

public final class SettingsOfflineMapDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView clearFiles;

  @NonNull
  public final TextView downloadedInfo;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView filesSize;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Refers to the same ConstraintLayout as getRoot, assigned in bind from rootView without an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout offlineDataRoot;

  @NonNull
  public final ImageView offlinePhotoIc;

  @NonNull
  public final TextView offlinePhotoInfo;

  @NonNull
  public final TextView offlinePhotosText;

  @NonNull
  public final TextView synchronizeFiles;

  /**
   * Private; bind is the only caller and passes rootView both as the first argument and as
   * offlineDataRoot.
   */
  private SettingsOfflineMapDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView clearFiles, @NonNull TextView downloadedInfo,
      @NonNull ImageView errorIcon, @NonNull TextView filesSize,
      @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout offlineDataRoot,
      @NonNull ImageView offlinePhotoIc, @NonNull TextView offlinePhotoInfo,
      @NonNull TextView offlinePhotosText, @NonNull TextView synchronizeFiles) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.clearFiles = clearFiles;
    this.downloadedInfo = downloadedInfo;
    this.errorIcon = errorIcon;
    this.filesSize = filesSize;
    this.loadingProgress = loadingProgress;
    this.offlineDataRoot = offlineDataRoot;
    this.offlinePhotoIc = offlinePhotoIc;
    this.offlinePhotoInfo = offlinePhotoInfo;
    this.offlinePhotosText = offlinePhotosText;
    this.synchronizeFiles = synchronizeFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOfflineMapDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOfflineMapDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's own root, which bind casts; with true the
    // parent would be returned. addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.settings_offline_map_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOfflineMapDataBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // A null result breaks out with id naming that view; the return is skipped and the remaining
    // ids are never searched.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.clear_files;
      TextView clearFiles = rootView.findViewById(id);
      if (clearFiles == null) {
        break missingId;
      }

      id = R.id.downloaded_info;
      TextView downloadedInfo = rootView.findViewById(id);
      if (downloadedInfo == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.files_size;
      TextView filesSize = rootView.findViewById(id);
      if (filesSize == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Cast with no id check, so this field can never be the one reported missing. A root that is
      // not a ConstraintLayout throws ClassCastException here, before offline_photo_ic is looked
      // up.
      ConstraintLayout offlineDataRoot = (ConstraintLayout) rootView;

      id = R.id.offline_photo_ic;
      ImageView offlinePhotoIc = rootView.findViewById(id);
      if (offlinePhotoIc == null) {
        break missingId;
      }

      id = R.id.offline_photo_info;
      TextView offlinePhotoInfo = rootView.findViewById(id);
      if (offlinePhotoInfo == null) {
        break missingId;
      }

      id = R.id.offline_photos_text;
      TextView offlinePhotosText = rootView.findViewById(id);
      if (offlinePhotosText == null) {
        break missingId;
      }

      id = R.id.synchronize_files;
      TextView synchronizeFiles = rootView.findViewById(id);
      if (synchronizeFiles == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new SettingsOfflineMapDataBinding((ConstraintLayout) rootView, arrowIcon, clearFiles,
          downloadedInfo, errorIcon, filesSize, loadingProgress, offlineDataRoot, offlinePhotoIc,
          offlinePhotoInfo, offlinePhotosText, synchronizeFiles);
    }
    // For example, a missing error_icon leaves id at R.id.error_icon, and getResourceName supplies
    // the package:type/entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
