/*
 * Wraps the settings_offline_data layout, a ConstraintLayout root holding icons, text views, a
 * loading ProgressBar and a SeekBar, in an object with one final field per view. The inflate
 * overloads build the tree and pass it to bind, which checks eleven ids in order and throws on the
 * first missing one. The root itself is also exposed as offlineDataRoot, with no lookup. The
 * constructor is private, so every field is non-null in any instance.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureSettings.R;

public final class SettingsOfflineDataBinding implements ViewBinding {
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
   * Same object as the one getRoot returns; bind fills it by casting rootView, not by searching
   * for an id.
   */
  @NonNull
  public final ConstraintLayout offlineDataRoot;

  @NonNull
  public final ImageView offlinePhotoIc;

  @NonNull
  public final TextView offlinePhotoInfo;

  @NonNull
  public final TextView offlinePhotosText;

  /**
   * A SeekBar rather than a plain ProgressBar; findViewById casts to SeekBar at the assignment in
   * bind, so a plain ProgressBar under progress_view throws ClassCastException.
   */
  @NonNull
  public final SeekBar progressView;

  @NonNull
  public final TextView synchronizeFiles;

  private SettingsOfflineDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView clearFiles, @NonNull TextView downloadedInfo,
      @NonNull ImageView errorIcon, @NonNull TextView filesSize,
      @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout offlineDataRoot,
      @NonNull ImageView offlinePhotoIc, @NonNull TextView offlinePhotoInfo,
      @NonNull TextView offlinePhotosText, @NonNull SeekBar progressView,
      @NonNull TextView synchronizeFiles) {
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
    this.progressView = progressView;
    this.synchronizeFiles = synchronizeFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOfflineDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOfflineDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated ConstraintLayout, not the parent, is returned and bound;
    // attachToParent is applied by addView below.
    View root = inflater.inflate(R.layout.settings_offline_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOfflineDataBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id still set, skipping the return; later views are
    // not searched.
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

      // The root is used directly, so no id is set or checked for this field and it cannot trigger
      // the missing-view error. The cast throws ClassCastException here, before offline_photo_ic
      // is looked up, if the root is not a ConstraintLayout.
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

      id = R.id.progress_view;
      SeekBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.synchronize_files;
      TextView synchronizeFiles = rootView.findViewById(id);
      if (synchronizeFiles == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as offlineDataRoot, so both fields refer to the
      // same layout.
      return new SettingsOfflineDataBinding((ConstraintLayout) rootView, arrowIcon, clearFiles,
          downloadedInfo, errorIcon, filesSize, loadingProgress, offlineDataRoot, offlinePhotoIc,
          offlinePhotoInfo, offlinePhotosText, progressView, synchronizeFiles);
    }
    // For instance, if synchronize_files is absent, id still equals R.id.synchronize_files and its
    // resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
