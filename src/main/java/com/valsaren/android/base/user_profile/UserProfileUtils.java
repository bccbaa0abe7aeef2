package com.valsaren.android.base.user_profile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valsaren.android.R;
import com.valsaren.components.units.DistanceUnits;
import com.valsaren.components.units.ValueWithUnits;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import mivono.android.navigationsystem.userprofile.UserProfile;

/**
 * Helpers for showing the user profile: the avatar (the avatars come with the navigation
 * system's installed assets, one folder per category), the driver score and the total distance.
 */
public final class UserProfileUtils {

    /**
     * Avatar of a new account, relative to the avatars folder.
     */
    public static final String DEFAULT_AVATAR_PATH = "Default" + File.separator + "avatar_01.png";

    private static final String ASSETS_DIRECTORY_NAME = "assets";
    private static final String AVATARS_DIRECTORY_NAME = "avatars";
    private static final String AVATAR_CATEGORY_TITLE_PREFIX = "Profile_AvatarCategory_";
    private static final String USERS_TABLE_URL = "https://profile.example/users-table";

    private UserProfileUtils() {
    }

    public static String getAvatarsFolderPath(Context context) {
        File assets = new File(context.getFilesDir(), ASSETS_DIRECTORY_NAME);
        return new File(assets, AVATARS_DIRECTORY_NAME).getAbsolutePath();
    }

    /**
     * The file of an avatar given relative to the avatars folder (as the profile stores it).
     */
    public static String generateAbsoluteAvatarPath(Context context, String avatarPath) {
        return new File(getAvatarsFolderPath(context), avatarPath).getAbsolutePath();
    }

    /**
     * The title string of an avatar category (its folder name), or 0 when the app has none.
     */
    public static int findAvatarCategoryTitleRes(Context context, String categoryFolderName) {
        return context.getResources().getIdentifier(AVATAR_CATEGORY_TITLE_PREFIX + categoryFolderName,
                "string", context.getPackageName());
    }

    /**
     * Shows the profile's avatar, or the default picture when there is none.
     */
    public static void loadAvatarTo(ImageView imageView, UserProfile userProfile) {
        String avatar = userProfile != null ? userProfile.getAvatar() : null;
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.drawable.avatar_male);
            return;
        }
        Picasso.with(imageView.getContext())
                .load(new File(generateAbsoluteAvatarPath(imageView.getContext(), avatar)))
                .error(R.drawable.avatar_male)
                .into(imageView);
    }

    /**
     * The driver score on the 0 to 100 scale from the SDK's 0 to 1 score; a negative score (still
     * being analysed) stays negative.
     */
    public static float calculateScore(double score) {
        if (score < 0) {
            return -1f;
        }
        return (float) Math.min(100.0, score * 100.0);
    }

    /**
     * The page of the users' ranking for this user, in the app's language.
     */
    public static Uri generateUsersTableUri(UserProfile userProfile, String uniqueId, String language) {
        Uri.Builder builder = Uri.parse(USERS_TABLE_URL).buildUpon()
                .appendQueryParameter("device", uniqueId)
                .appendQueryParameter("lang", language);
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getDisplayName())) {
            builder.appendQueryParameter("user", userProfile.getDisplayName());
        }
        return builder.build();
    }

    /**
     * The total distance is shown in kilometres or miles only: a shorter distance in metres, yards
     * or feet is turned into a fraction of them.
     */
    public static void processTotalDistance(ValueWithUnits distance) {
        double kilometres;
        switch (distance.getNumberUnits()) {
            case DistanceUnits.METERS:
                kilometres = distance.getNumberValue() / DistanceUnits.METERS_IN_KILOMETER;
                setDistance(distance, kilometres, DistanceUnits.KILOMETERS);
                break;
            case DistanceUnits.YARDS:
                setDistance(distance, distance.getNumberValue() / DistanceUnits.YARDS_IN_MILE, DistanceUnits.MILES);
                break;
            case DistanceUnits.FEET:
                setDistance(distance, distance.getNumberValue() / DistanceUnits.FEET_IN_MILE, DistanceUnits.MILES);
                break;
            default:
                break;
        }
    }

    private static void setDistance(ValueWithUnits distance, double value, int units) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMaximumFractionDigits(1);
        format.setMinimumFractionDigits(1);
        distance.setValue(format.format(value));
        distance.setNumberValue((float) value);
        distance.setUnits(units);
        distance.setNumberUnits(units);
    }

    /**
     * The unit caption of the total distance.
     */
    public static int getTotalDistanceTextRes(ValueWithUnits distance) {
        return distance.getNumberUnits() == DistanceUnits.MILES
                ? R.string.Units_Distance_Miles_Short : R.string.Units_Distance_Kilometres_Short;
    }
}
