/*
 * Top-level main menu entries, each supplying a title string resource and whether it expands to
 * show children. They share the default colours, type, parent flag and a mutable disabled flag.
 * Each constant is one shared instance, so MenuHelper's enable and disable calls change what every
 * user of the menu sees. isExpandable is abstract, so each constant must state it: only MyRoute
 * returns true, and it is the parent of both MenuChild entries. ClearRoute is the only constant
 * with its own colours.
 */
package com.valsaren.android.regular.menu;

import com.valsaren.android.R;
import com.valsaren.android.regular.menu.view.elements.MenuItem;

public enum MenuParent implements MenuItem {
    DeveloperSettings {
        @Override
        public int getTitleId() {
            return R.string.Options_DeveloperSettings;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    TransferPurchases {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_TransferPurchases;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    ClearRoute {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_ClearRoute;
        }

        // Replaces the first colour with the cancel-route colour and keeps the shared disabled
        // colour as the second entry.
        @Override
        public int[] getColor() {
            return new int[]{
                    R.color.main_menu_cancel_route,
                    R.color.main_menu_disabled_text_color};
        }


        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    Search {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_Search;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    FavouritePlaces {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_FavouritePlaces;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public boolean isParent() {
            return true;
        }
    },

    ShareMyRide {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_ShareMyRide;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    RecentDestinations {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_RecentDestinations;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    Preferences {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_Preferences;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    Upgrades {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_Upgrades;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    MyRoute {

        @Override
        public int getTitleId() {
            return R.string.MainMenu_MyRoute;
        }

        // The only expandable parent; RouteOverview and StartDemoRoute both name it as their
        // parent.
        @Override
        public boolean isExpandable() {
            return true;
        }
    },

    MyTrips {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_MyTrips;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    Help {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_Help;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    },

    InCar {
        @Override
        public int getTitleId() {
            // Unlike the other titles, this one comes from turn_in_car rather than a MainMenu_
            // string.
            return R.string.turn_in_car;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    };

    /**
     * Belongs to each constant and lasts for the process's lifetime. It starts false until
     * MenuHelper or another caller sets it.
     */
    private boolean isDisabled;

    @Override
    public int[] getColor() {
        // Two colour resources in a new array on each call: the main text colour first, then the
        // disabled text colour.
        return new int[]{
                R.color.main_menu_main_text_color,
                R.color.main_menu_disabled_text_color};
    }

    @Override
    public int getType() {
        // Returns the same value as MenuChild, while MenuHeader returns 0.
        return 1;
    }

    @Override
    public boolean isParent() {
        return true;
    }

    @Override
    public boolean isDisabled() {
        return isDisabled;
    }

    @Override
    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }


    @Override
    public int getTextColor() {
        return R.color.main_menu_main_text_color;
    }

    /**
     * Every constant overrides this, and a new constant will not compile without its own override.
     */
    public abstract boolean isExpandable();
}
