/*
 * Shows avatar images grouped under category headers in a RecyclerView and reports which avatar
 * the user taps. setElementsFromCategories flattens each Category into a header row followed by
 * its avatar rows. getItemViewType reads each element's type, so onCreateViewHolder inflates a
 * matching holder, and each holder's onBind checks that type before casting. Only avatar rows get
 * a click listener, and onClick maps the tapped holder back to its adapter position and passes
 * that avatar's path to the registered OnAvatarSelectedListener.
 */
package com.valsaren.android.regular.user_profile.profile.choose_avatar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarsAdapter extends RecyclerView.Adapter<AvatarsAdapter.ElementViewHolder> implements View.OnClickListener {

    /**
     * View-type codes stored in each Element; getItemViewType returns them and onCreateViewHolder
     * switches on them, so they must stay distinct.
     */
    public static final int AVATAR = 0;
    public static final int CATEGORY = 1;

    /**
     * Flat list in display order with each category directly followed by its avatars, e.g.
     * categories A with two avatars and B with one give A, a1, a2, B, b1.
     */
    private List<Element> elements = new ArrayList<>();

    /**
     * May stay null, in which case notifyOnAvatarSelected drops every selection.
     */
    private OnAvatarSelectedListener listener;


    @Override
    public ElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ElementViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case AVATAR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_avatar_item, parent, false);
                viewHolder = new AvatarViewHolder(view);

                // The adapter itself listens to every avatar row, and the holder is stored as the
                // view's tag so onClick can find the row's current position.
                view.setOnClickListener(this);
                view.setTag(viewHolder);
                break;

            case CATEGORY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_avatar_category, parent, false);
                // Category rows get no click listener, so taps on headers never reach onClick.
                viewHolder = new CategoryViewHolder(view);
                break;
        }

        // Any viewType other than AVATAR or CATEGORY leaves view null and fails here instead of
        // returning a null holder.
        if (view == null) {
            throw new RuntimeException("Type for element not found");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ElementViewHolder holder, int position) {
        holder.onBind(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements == null ? 0 : elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This type drives both holder creation here and the span lookup in AvatarsLayoutManager.
        return elements.get(position).type;
    }

    /**
     * Header row showing a category title from a string resource.
     */
    public class CategoryViewHolder extends ElementViewHolder {

        private TextView titleView;


        public CategoryViewHolder(View view)
        {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
        }


        @Override
        public void onBind(Element data)
        {
            if(data.type == CATEGORY)
            {
                // titleRes is a string resource id, resolved by setText(int).
                titleView.setText(((Category) data).titleRes);
            }
            else
            {
                throw new RuntimeException("Wrong type for category element");
            }
        }
    }

    /**
     * Row showing one avatar image loaded from the device's avatar storage.
     */
    public class AvatarViewHolder extends ElementViewHolder {

        private ImageView avatarView;

        public AvatarViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
        }

        @Override
        public void onBind(Element element) {
            if (element.type == AVATAR) {
                Context context = avatarView.getContext();

                Avatar avatar = (Avatar) element;
                // avatarPath is the category folder plus file name, so UserProfileUtils is given
                // the context to build the full file location from it.
                File imageFile = new File(UserProfileUtils.generateAbsoluteAvatarPath(context, avatar.avatarPath));

                // Picasso loads and decodes the file off the main thread and then sets it on this
                // row's ImageView.
                Picasso.with(context).load(imageFile).into(avatarView);
            } else {
                throw new RuntimeException("Wrong type for avatar element");
            }
        }
    }

    /**
     * Common base so onBindViewHolder can call onBind without knowing the row type.
     */
    public abstract class ElementViewHolder extends RecyclerView.ViewHolder {
        public ElementViewHolder(View view) {
            super(view);
        }

        public abstract void onBind(Element data);
    }

    /**
     * Replaces all rows with the given categories in order, appending each category's own avatar
     * list behind its header, then notifyDataSetChanged redraws everything.
     */
    public final void setElementsFromCategories(List<Category> categories) {
        elements.clear();
        for (Category category : categories) {
            elements.add(category);
            elements.addAll(category.avatars);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be NO_POSITION while the adapter is changing, so such clicks
        // are ignored.
        if (v.getTag() != null && v.getTag() instanceof AvatarViewHolder) {
            AvatarViewHolder viewHolder = (AvatarViewHolder) v.getTag();
            // The position is read at click time rather than captured at bind time, because rows
            // can move after binding.
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The cast holds because only avatar rows carry an AvatarViewHolder tag, and position
            // indexes the same elements list that bound the row.
            Avatar avatar = (Avatar) elements.get(position);
            notifyOnAvatarSelected(avatar.avatarPath);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns
     * notifications off.
     */
    public void setOnAvatarSelectedListener(OnAvatarSelectedListener listener) {
        this.listener = listener;
    }

    private void notifyOnAvatarSelected(String avatarPath) {
        if (listener != null) {
            listener.onAvatarSelected(avatarPath);
        }
    }

    /**
     * Base of every row; the subclass fixes type at construction and the adapter reads it to pick
     * a layout and holder.
     */
    public static abstract class Element {
        private final int type;

        public Element(int type) {
            this.type = type;
        }
    }

    /**
     * Element representing avatar
     */
    public static class Avatar extends Element {
        /**
         * Reported unchanged to the listener when this row is tapped.
         */
        private final String avatarPath;

        public Avatar(String avatarPath) {
            super(AVATAR);
            this.avatarPath = avatarPath;
        }
    }

    /**
     * Element representing category for avatars
     */
    public static class Category extends Element {
        /**
         * Avatars shown under this header, in the order they were added.
         */
        private List<Avatar> avatars = new ArrayList<>();
        /**
         * String resource id for the header; it stays 0 until setTitleRes is called, which
         * ChooseAvatarFragment uses as its not-yet-set check.
         */
        private int titleRes;

        public Category() {
            super(CATEGORY);
        }

        public final void addAvatar(Avatar avatar) {
            avatars.add(avatar);
        }

        public final void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * Receives the path of the tapped avatar.
     */
    public interface OnAvatarSelectedListener {
        void onAvatarSelected(String avatarPath);
    }
}
