/*
 * Wraps the fragment_settings layout, a CoordinatorLayout root, in an object with one final field
 * per named child view, plus a nested SettingsDatabaseBinding for the settings_layout child. Both
 * inflate overloads build the view tree and pass it to bind, which looks up 26 ids in a fixed
 * order, binds the nested layout as it goes, and throws on the first id it cannot find. The
 * constructor is private, so an instance exists only after every lookup and the nested bind have
 * succeeded, and no field is ever null.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.norririo.treespot.featureSettings.R;
import pl.norririo.treespot.featureSettings.view.OfflineMapDataView;
import pl.norririo.treespot.featureSettings.view.OfflinePhotosDataView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final ImageView additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Typed as a plain View, so any view class under bottom_bar_1 is accepted; the same holds for
   * the two fields below.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final View bottomBar2;

  @NonNull
  public final View bottomBar3;

  @NonNull
  public final ImageView databaseIc;

  @NonNull
  public final TextView databaseText;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageHeader;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  @NonNull
  public final ImageView offlineDataIc;

  @NonNull
  public final TextView offlineDataInfo;

  @NonNull
  public final TextView offlineDataText;

  /**
   * The generic findViewById in bind casts to OfflineMapDataView at the assignment, so a view of
   * another class under offline_maps throws ClassCastException instead of the missing-view error;
   * offlinePhotos works the same way.
   */
  @NonNull
  public final OfflineMapDataView offlineMaps;

  @NonNull
  public final OfflinePhotosDataView offlinePhotos;

  @NonNull
  public final SwitchMaterial overWifi;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  /**
   * A ConstraintLayout found inside the tree, distinct from the CoordinatorLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Not a view but the binding of the settings_layout child, so its views are reached as
   * settingsLayout.actionButton and so on, and settingsLayout.getRoot() returns that child view.
   */
  @NonNull
  public final SettingsDatabaseBinding settingsLayout;

  @NonNull
  public final TextView synchronizeWifiText;

  /**
   * Private, so instances come only from bind, which passes the 25 views and the nested binding in
   * this order.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull ImageView additionalInfoIc,
      @NonNull TextView additionalInfoText, @NonNull TextView applicationVersion,
      @NonNull BottomAppBar bottomAppBar, @NonNull View bottomBar1, @NonNull View bottomBar2,
      @NonNull View bottomBar3, @NonNull ImageView databaseIc, @NonNull TextView databaseText,
      @NonNull ImageView languageEn, @NonNull ImageView languageHeader,
      @NonNull TextView languageInfoText, @NonNull ImageView languagePl,
      @NonNull ImageView offlineDataIc, @NonNull TextView offlineDataInfo,
      @NonNull TextView offlineDataText, @NonNull OfflineMapDataView offlineMaps,
      @NonNull OfflinePhotosDataView offlinePhotos, @NonNull SwitchMaterial overWifi,
      @NonNull TextView policyPrivacy, @NonNull ImageView policyPrivacyArrow,
      @NonNull ConstraintLayout rootLayout, @NonNull SettingsDatabaseBinding settingsLayout,
      @NonNull TextView synchronizeWifiText) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.bottomBar2 = bottomBar2;
    this.bottomBar3 = bottomBar3;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.languageEn = languageEn;
    this.languageHeader = languageHeader;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
    this.offlineDataIc = offlineDataIc;
    this.offlineDataInfo = offlineDataInfo;
    this.offlineDataText = offlineDataText;
    this.offlineMaps = offlineMaps;
    this.offlinePhotos = offlinePhotos;
    this.overWifi = overWifi;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.synchronizeWifiText = synchronizeWifiText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the inflated CoordinatorLayout that bind
    // casts; with true the parent itself would be returned. The parent still supplies layout
    // params, and attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a lookup then fails, the exception leaves it
      // attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom; the first null breaks out of this block with id set to that
    // view's id, skipping the return, so only the first missing view is ever reported.
    missingId: {
      id = R.id.about_app;
      TextView aboutApp = rootView.findViewById(id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = rootView.findViewById(id);
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      ImageView additionalInfoIc = rootView.findViewById(id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = rootView.findViewById(id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = rootView.findViewById(id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_1;
      View bottomBar1 = rootView.findViewById(id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_2;
      View bottomBar2 = rootView.findViewById(id);
      if (bottomBar2 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_3;
      View bottomBar3 = rootView.findViewById(id);
      if (bottomBar3 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      ImageView databaseIc = rootView.findViewById(id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = rootView.findViewById(id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = rootView.findViewById(id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_header;
      ImageView languageHeader = rootView.findViewById(id);
      if (languageHeader == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = rootView.findViewById(id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = rootView.findViewById(id);
      if (languagePl == null) {
        break missingId;
      }

      id = R.id.offline_data_ic;
      ImageView offlineDataIc = rootView.findViewById(id);
      if (offlineDataIc == null) {
        break missingId;
      }

      id = R.id.offline_data_info;
      TextView offlineDataInfo = rootView.findViewById(id);
      if (offlineDataInfo == null) {
        break missingId;
      }

      id = R.id.offline_data_text;
      TextView offlineDataText = rootView.findViewById(id);
      if (offlineDataText == null) {
        break missingId;
      }

      id = R.id.offline_maps;
      OfflineMapDataView offlineMaps = rootView.findViewById(id);
      if (offlineMaps == null) {
        break missingId;
      }

      id = R.id.offline_photos;
      OfflinePhotosDataView offlinePhotos = rootView.findViewById(id);
      if (offlinePhotos == null) {
        break missingId;
      }

      id = R.id.over_wifi;
      SwitchMaterial overWifi = rootView.findViewById(id);
      if (overWifi == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = rootView.findViewById(id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = rootView.findViewById(id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      // Fetched as a plain View because its children are bound by SettingsDatabaseBinding, not
      // stored here.
      View settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }
      // The nested bind runs before synchronize_wifi_text is checked, so a child missing from the
      // settings_layout subtree throws from SettingsDatabaseBinding.bind first, naming that
      // child's id rather than any later id from this layout.
      SettingsDatabaseBinding binding_settingsLayout = SettingsDatabaseBinding.bind(settingsLayout);

      id = R.id.synchronize_wifi_text;
      TextView synchronizeWifiText = rootView.findViewById(id);
      if (synchronizeWifiText == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout or this cast throws ClassCastException; all the other
      // views were found inside it.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          additionalInfoIc, additionalInfoText, applicationVersion, bottomAppBar, bottomBar1,
          bottomBar2, bottomBar3, databaseIc, databaseText, languageEn, languageHeader,
          languageInfoText, languagePl, offlineDataIc, offlineDataInfo, offlineDataText,
          offlineMaps, offlinePhotos, overWifi, policyPrivacy, policyPrivacyArrow, rootLayout,
          binding_settingsLayout, synchronizeWifiText);
    }
    // Reached only through a break; for example, if over_wifi is missing, id still holds
    // R.id.over_wifi, getResourceName turns it into its package:type/entry name, and the
    // NullPointerException message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
