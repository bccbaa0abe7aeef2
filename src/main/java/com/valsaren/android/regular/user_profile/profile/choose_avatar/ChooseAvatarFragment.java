/*
 * Lets the user pick an avatar from image files on the device and stores the choice in the user
 * profile. onCreate starts the folder scan through AvatarsFinder, groups the found avatars by
 * folder into Category objects and hands the complete list to the adapter on the main thread.
 * onCreateView attaches that same adapter to the list with the grid layout manager. When an avatar
 * is tapped, its path is set on the profile and the activity is finished.
 */
package com.valsaren.android.regular.user_profile.profile.choose_avatar;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.user_profile.BaseFragment;

import java.util.List;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observables.GroupedObservable;

public class ChooseAvatarFragment extends BaseFragment implements AvatarsAdapter.OnAvatarSelectedListener {

    private static final String TAG = "ChooseAvatarFragment";

    /**
     * Folds one found avatar into its category: the path becomes a row, and the title resource is
     * looked up from the folder name only while the title is still 0, which in practice means for
     * the first avatar.
     */
    private final Action2<AvatarsAdapter.Category, AvatarsFinder.Avatar> COLLECT_AVATARS_TO_CATEGORY = new Action2<AvatarsAdapter.Category, AvatarsFinder.Avatar>() {
        @Override
        public void call(AvatarsAdapter.Category category, AvatarsFinder.Avatar avatar) {
            category.addAvatar(new AvatarsAdapter.Avatar(avatar.getPath()));
            if (category.getTitleRes() == 0) {
                category.setTitleRes(UserProfileUtils.findAvatarCategoryTitleRes(getActivity(), avatar.parent));
            }
        }
    };

    /**
     * Created in onCreate, before any view exists, so the scan can fill it while the view is being
     * built.
     */
    private AvatarsAdapter avatarsAdapter;
    private RecyclerView avatarListView;
    private AvatarsFinder avatarsFinder;

    public ChooseAvatarFragment()
    {
        avatarsFinder = new AvatarsFinder();
    }


    @Override
    protected String getTitle()
    {
        return getString(R.string.Profile_ChooseNavatar);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The adapter and scan belong to the fragment rather than its view, so a recreated view
        // reuses rows that are already loaded.
        avatarsAdapter = new AvatarsAdapter();
        avatarsAdapter.setOnAvatarSelectedListener(this);

        // toList waits for every category, so rows appear all at once only after the whole scan
        // completes, and observeOn moves the adapter update to the main thread.
        addSubscription(
                findAvatars()
                        .toList().toSingle().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<AvatarsAdapter.Category>>() {
                    @Override
                    public void onSuccess(List<AvatarsAdapter.Category> categories) {
                        avatarsAdapter.setElementsFromCategories(categories);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors such as a missing avatars folder are shown to the user and logged
                        // rather than rethrown.
                        showToast(error.getMessage());
                        LOG.E(TAG, error.getMessage());
                    }
                }));
    }

    /**
     * Each folder becomes one Category: groupBy splits the flat avatar stream by folder name, and
     * collect folds each group into a new Category when that group completes, so categories come
     * out in the order their groups finish, not sorted.
     */
    private Observable<AvatarsAdapter.Category> findAvatars() {
        return avatarsFinder
                .findAvatars(UserProfileUtils.getAvatarsFolderPath(getActivity()))
                .groupBy(new Func1<AvatarsFinder.Avatar, String>() {
                    @Override
                    public String call(AvatarsFinder.Avatar avatar) {
                        return avatar.parent;
                    }
                })
                .flatMap(new Func1<GroupedObservable<String, AvatarsFinder.Avatar>, Observable<AvatarsAdapter.Category>>() {
                    @Override
                    public Observable<AvatarsAdapter.Category> call(GroupedObservable<String, AvatarsFinder.Avatar> stringAvatarGroupedObservable) {
                        return stringAvatarGroupedObservable.collect(new Func0<AvatarsAdapter.Category>() {
                            @Override
                            public AvatarsAdapter.Category call() {
                                return new AvatarsAdapter.Category();
                            }
                        }, COLLECT_AVATARS_TO_CATEGORY);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_choose_avatar, container, false);
        avatarListView = (RecyclerView) view.findViewById(R.id.avatar_list);
        avatarListView.setAdapter(avatarsAdapter);
        // The layout manager is given the list itself so it can watch its width and read its
        // adapter.
        avatarListView.setLayoutManager(new AvatarsLayoutManager(avatarListView, R.dimen.avatar_item_size));
        return view;
    }

    @Override
    public void onAvatarSelected(String avatarPath)
    {
        // Without a loaded profile the tap is ignored and the screen stays open.
        if (getUserProfile() == null)
        {
            return;
        }
        getUserProfile().setAvatar(avatarPath);
        // The activity is closed only after setAvatar, so the choice is recorded first.
        finishActivity();
    }


    /**
     * Takes no arguments, since the constructor already creates the AvatarsFinder.
     */
    public static ChooseAvatarFragment newInstance()
    {
        return new ChooseAvatarFragment();
    }
}
