/*
 * Builds the user row for a map report: the name, avatar path and comment text shown with the
 * report. fillData resets to the localized default user title and empty text. It then prefers the
 * first comment's author data, and otherwise falls back to the SDK report's comment plus the
 * current user profile.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import mivono.android.navigationsystem.userprofile.UserProfile;

public class UserMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.UserMenu;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public UserMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = 0;
        showAction = false;
        title = context.getString(R.string.Profile_ValsarenUser);
        mode = 0;
        contentText = "";
        return this;
    }

    public UserMenuPoiData fillData(Context context, PoiItem poiItem) {
        fillInDefault(context);
        PoiItem.MapReportData info = poiItem.mapReportData;
        if (info != null) {
            // Only comments[0] is read. A null or empty array, or a null first entry, sends
            // control to the SDK-report branch instead.
            if (info.comments != null && info.comments.length > 0 && info.comments[0] != null) {
                // Each field is replaced only when the comment's value is non-empty, so an empty
                // user name keeps the default title.
                if (!info.comments[0].getUserName().isEmpty())
                    title = info.comments[0].getUserName();
                if (!info.comments[0].getAvatarName().isEmpty())
                    iconPath = info.comments[0].getAvatarName();
                if (!info.comments[0].getText().isEmpty())
                    contentText = info.comments[0].getText();
            } else if (info.sdkReport != null) {
                if (!info.sdkReport.getComment().isEmpty())
                    contentText = info.sdkReport.getComment();
                // The profile comes from the ProfileManager singleton, not from the report. A null
                // profile leaves the default title and icon in place.
                UserProfile userData = ProfileManager.getInstance().getUserProfile();
                if (userData != null) {
                    if (!TextUtils.isEmpty(userData.getAvatar())) {
                        iconPath = UserProfileUtils.generateAbsoluteAvatarPath(context, userData.getAvatar());
                    }
                    if (!TextUtils.isEmpty(userData.getDisplayName()))
                        title = userData.getDisplayName();
                }
            }
        }
        return this;
    }
}
