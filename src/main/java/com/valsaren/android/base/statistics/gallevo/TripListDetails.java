/*
 * Keeps drives alongside a parallel list of analyzed flags, matched index for index. addTrip,
 * updateTrip and clear change both lists together so they stay aligned.
 */
package com.valsaren.android.base.statistics.gallevo;

import com.gallevo.sdk.DriveInfo;

import java.util.ArrayList;
import java.util.List;

public class TripListDetails {
    private List<DriveInfo> tripList = new ArrayList<>();
    private List<Boolean> tripListAnalyzed = new ArrayList<>();

    public void addTrip(DriveInfo trip) {
        tripList.add(trip);
        tripListAnalyzed.add(false);
    }

    public void updateTrip(DriveInfo trip) {
        int i = 0;
        boolean isFound = false;

        // Searches from the newest end, so with duplicate ids only the last one is replaced. An
        // unknown id changes nothing.
        for (i = tripList.size() - 1; i >= 0; i--) {
            if (tripList.get(i).driveId.equals(trip.driveId)) {
                isFound = true;
                break;
            }
        }

        if (!isFound) {
            return;
        }

        tripList.set(i, trip);
        tripListAnalyzed.set(i, true);
    }

    public List<DriveInfo> getTrips() {
        return tripList;
    }

    public boolean isAnalyzed(DriveInfo trip) {
        boolean value = false;
        try {
            // indexOf relies on DriveInfo.equals. A trip that is not in the list gives -1, the get
            // throws and is caught, and false is returned.
            value = tripListAnalyzed.get(tripList.indexOf(trip));
        } catch (Exception e) {
        }

        return value;
    }

    public void clear() {
        tripListAnalyzed.clear();
        tripList.clear();
    }
}
