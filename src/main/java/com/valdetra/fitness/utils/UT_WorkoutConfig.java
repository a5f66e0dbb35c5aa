/*
 * Maps a numeric activity type to a drawable resource for its icon and shows that icon in an
 * ImageView. getActivityPicFromActivityTypeIndex walks an if-else chain over indices 0 to 47. In
 * each branch the black flag chooses between a variant whose resource name ends in _bk and a plain
 * variant. Every other index falls through to the mountain-cycling pair. setActivityImage reads
 * the stored index from SimpleSharedPreferences under a key given by the caller and passes it,
 * with the flag, to that lookup. Both methods are static and keep no state of their own, so the
 * selected index lives only in the preferences.
 */
package com.valdetra.fitness.utils;

import android.widget.ImageView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;

/**
 * Holds only static helpers, so callers use the class name and never need an instance.
 */
public class UT_WorkoutConfig implements IConstants {

    /**
     * Indices are tested in ascending order and exactly one branch assigns the result. A new
     * activity needs its own branch placed before the final else, or it will show the
     * mountain-cycling icon. The black flag picks the _bk drawable when true and the plain one
     * when false. Example: index 26 with black false returns R.drawable.ic_activity_running, and
     * with black true it returns R.drawable.ic_activity_running_bk.
     */
    public static int getActivityPicFromActivityTypeIndex(int indexActivityType, boolean black) {
        // This starting value is overwritten on every path, because the final else catches any
        // index the earlier branches miss, so it never reaches the return unchanged.
        int returnResource = R.drawable.ic_activity_hockey_bk;
        if (indexActivityType == 0) {
            //Archery
            if (black) {
                // Each resource id comes from the generated R class, and each pair differs only by
                // the _bk suffix. Renaming or deleting a drawable file removes its R.drawable
                // field, so the matching line stops compiling.
                returnResource = (R.drawable.ic_activity_archery_bk);
            } else {
                returnResource = (R.drawable.ic_activity_archery);
            }
        } else if (indexActivityType == 1) {
            //Badminton
            if (black) {
                returnResource = R.drawable.ic_activity_badminton_bk;
            } else {
                returnResource = R.drawable.ic_activity_badminton;
            }
        } else if (indexActivityType == 2) {
            // Baseball
            if (black) {
                returnResource = R.drawable.ic_activity_baseball_bk;
            } else {
                returnResource = R.drawable.ic_activity_baseball;
            }
        } else if (indexActivityType == 3) {
            // Basketball
            if (black) {
                returnResource = R.drawable.ic_activity_basketball_bk;
            } else {
                returnResource = R.drawable.ic_activity_basketball;
            }
        } else if (indexActivityType == 4) {
            // Bowling
            if (black) {
                returnResource = R.drawable.ic_activity_bowling_bk;
            } else {
                returnResource = R.drawable.ic_activity_bowling;
            }
        } else if (indexActivityType == 5) {
            // Boxing
            if (black) {
                returnResource = R.drawable.ic_activity_boxing_bk;
            } else {
                returnResource = R.drawable.ic_activity_boxing;
            }
        } else if (indexActivityType == 6) {
            // Crosscountry
            if (black) {
                returnResource = R.drawable.ic_activity_crosscountry_bk;
            } else {
                returnResource = R.drawable.ic_activity_crosscountry;
            }
        } else if (indexActivityType == 7) {
            // cycling
            if (black) {
                // Index 7 gives the plain cycling pair. The mountain-cycling pair lives only in
                // the final else, so no fixed index selects it.
                returnResource = R.drawable.ic_activity_cycling_bk;
            } else {
                returnResource = R.drawable.ic_activity_cycling;
            }
        } else if (indexActivityType == 8) {
            // diving
            if (black) {
                returnResource = R.drawable.ic_activity_diving_bk;
            } else {
                returnResource = R.drawable.ic_activity_diving;
            }
        } else if (indexActivityType == 9) {
            // fencing
            if (black) {
                returnResource = R.drawable.ic_activity_fencing_bk;
            } else {
                returnResource = R.drawable.ic_activity_fencing;
            }
        } else if (indexActivityType == 10) {
            // golfing
            if (black) {
                returnResource = R.drawable.ic_activity_golfing_bk;
            } else {
                returnResource = R.drawable.ic_activity_golfing;
            }
        } else if (indexActivityType == 11) {
            // gymnastics
            if (black) {
                returnResource = R.drawable.ic_activity_gymnastics_bk;
            } else {
                returnResource = R.drawable.ic_activity_gymnastics;
            }
        } else if (indexActivityType == 12) {
            // handball
            if (black) {
                returnResource = R.drawable.ic_activity_handball_bk;
            } else {
                returnResource = R.drawable.ic_activity_handball;
            }
        } else if (indexActivityType == 13) {
            // hiking
            if (black) {
                returnResource = R.drawable.ic_activity_hiking_bk;
            } else {
                returnResource = R.drawable.ic_activity_hiking;
            }
        } else if (indexActivityType == 14) {
            // hockey
            if (black) {
                returnResource = R.drawable.ic_activity_hockey_bk;
            } else {
                returnResource = R.drawable.ic_activity_hockey;
            }
        } else if (indexActivityType == 15) {
            // horseriding
            if (black) {
                returnResource = R.drawable.ic_activity_horseriding_bk;
            } else {
                returnResource = R.drawable.ic_activity_horseriding;
            }
        } else if (indexActivityType == 16) {
            // uses the hockey icon
            if (black) {
                // Index 16 reuses the hockey drawables of index 14, so these two activity types
                // cannot be told apart by their icon.
                returnResource = R.drawable.ic_activity_hockey_bk;
            } else {
                returnResource = R.drawable.ic_activity_hockey;
            }
        } else if (indexActivityType == 17) {
            // inline-skating
            if (black) {
                returnResource = R.drawable.ic_activity_inlineskating_bk;
            } else {
                returnResource = R.drawable.ic_activity_inlineskating;
            }
        } else if (indexActivityType == 18) {
            //karate
            if (black) {
                returnResource = R.drawable.ic_activity_karate_bk;
            } else {
                returnResource = R.drawable.ic_activity_karate;
            }
        } else if (indexActivityType == 19) {
            //kickboxing
            if (black) {
                returnResource = R.drawable.ic_activity_kickboxing_bk;
            } else {
                returnResource = R.drawable.ic_activity_kickboxing;
            }
        } else if (indexActivityType == 20) {
            //Martialart
            if (black) {
                returnResource = R.drawable.ic_activity_martialart_bk;
            } else {
                returnResource = R.drawable.ic_activity_martialart;
            }
        } else if (indexActivityType == 21) {
            // pilates
            if (black) {
                returnResource = R.drawable.ic_activity_pilates_bk;
            } else {
                returnResource = R.drawable.ic_activity_pilates;
            }
        } else if (indexActivityType == 22) {
            // polo
            if (black) {
                returnResource = R.drawable.ic_activity_polo_bk;
            } else {
                returnResource = R.drawable.ic_activity_polo;
            }
        } else if (indexActivityType == 23) {
            // staffellauf
            if (black) {
                // The field names follow the drawable file names exactly, as with staffellauf here
                // and rodeln, strenght and treatmill further down. Any renamed file must be
                // renamed in these references too.
                returnResource = R.drawable.ic_activity_staffellauf_bk;
            } else {
                returnResource = R.drawable.ic_activity_staffellauf;
            }
        } else if (indexActivityType == 24) {
            // climbing
            if (black) {
                returnResource = R.drawable.ic_activity_climbing_bk;
            } else {
                returnResource = R.drawable.ic_activity_climbing;
            }
        } else if (indexActivityType == 25) {
            // rugby
            if (black) {
                returnResource = R.drawable.ic_activity_rugby_bk;
            } else {
                returnResource = R.drawable.ic_activity_rugby;
            }
        } else if (indexActivityType == 26) {
            // running
            if (black) {
                // The running drawables are also what setActivityImage falls back to when no index
                // is stored, though that fallback always takes the _bk variant regardless of the
                // flag.
                returnResource = R.drawable.ic_activity_running_bk;
            } else {
                returnResource = R.drawable.ic_activity_running;
            }
        } else if (indexActivityType == 27) {
            // shooting
            if (black) {
                returnResource = R.drawable.ic_activity_shooting_bk;
            } else {
                returnResource = R.drawable.ic_activity_shooting;
            }
        } else if (indexActivityType == 28) {
            // skateboarding
            if (black) {
                returnResource = R.drawable.ic_activity_skateboarding_bk;
            } else {
                returnResource = R.drawable.ic_activity_skateboarding;
            }
        } else if (indexActivityType == 29) {
            // skiing
            if (black) {
                returnResource = R.drawable.ic_activity_skiing_bk;
            } else {
                returnResource = R.drawable.ic_activity_skiing;
            }
        } else if (indexActivityType == 30) {
            // skipping
            if (black) {
                returnResource = R.drawable.ic_activity_skipping_bk;
            } else {
                returnResource = R.drawable.ic_activity_skipping;
            }
        } else if (indexActivityType == 31) {
            // snowboarding
            if (black) {
                returnResource = R.drawable.ic_activity_snowboarding_bk;
            } else {
                returnResource = R.drawable.ic_activity_snowboarding;
            }
        } else if (indexActivityType == 32) {
            // soccer
            if (black) {
                returnResource = R.drawable.ic_activity_soccer_bk;
            } else {
                returnResource = R.drawable.ic_activity_soccer;
            }
        } else if (indexActivityType == 33) {
            // sprint
            if (black) {
                returnResource = R.drawable.ic_activity_sprint_bk;
            } else {
                returnResource = R.drawable.ic_activity_sprint;
            }
        } else if (indexActivityType == 34) {
            // strenght
            if (black) {
                returnResource = R.drawable.ic_activity_strenght_bk;
            } else {
                returnResource = R.drawable.ic_activity_strenght;
            }
        } else if (indexActivityType == 35) {
            // surfing
            if (black) {
                returnResource = R.drawable.ic_activity_surfing_bk;
            } else {
                returnResource = R.drawable.ic_activity_surfing;
            }
        } else if (indexActivityType == 36) {
            // swimming
            if (black) {
                returnResource = R.drawable.ic_activity_swimming_bk;
            } else {
                returnResource = R.drawable.ic_activity_swimming;
            }
        } else if (indexActivityType == 37) {
            // tabletennis
            if (black) {
                returnResource = R.drawable.ic_activity_tabletennis_bk;
            } else {
                returnResource = R.drawable.ic_activity_tabletennis;
            }
        } else if (indexActivityType == 38) {
            // tennis
            if (black) {
                returnResource = R.drawable.ic_activity_tennis_bk;
            } else {
                returnResource = R.drawable.ic_activity_tennis;
            }
        } else if (indexActivityType == 39) {
            // rodeln
            if (black) {
                returnResource = R.drawable.ic_activity_rodeln_bk;
            } else {
                returnResource = R.drawable.ic_activity_rodeln;
            }
        } else if (indexActivityType == 40) {
            // trampolin
            if (black) {
                returnResource = R.drawable.ic_activity_trampolin_bk;
            } else {
                returnResource = R.drawable.ic_activity_trampolin;
            }
        } else if (indexActivityType == 41) {
            // treatmill
            if (black) {
                returnResource = R.drawable.ic_activity_treatmill_bk;
            } else {
                returnResource = R.drawable.ic_activity_treatmill;
            }
        } else if (indexActivityType == 42) {
            // volleyball
            if (black) {
                returnResource = R.drawable.ic_activity_volleyball_bk;
            } else {
                returnResource = R.drawable.ic_activity_volleyball;
            }
        } else if (indexActivityType == 43) {
            // waterball
            if (black) {
                returnResource = R.drawable.ic_activity_waterball_bk;
            } else {
                returnResource = R.drawable.ic_activity_waterball;
            }
        } else if (indexActivityType == 44) {
            // waterskiing
            if (black) {
                returnResource = R.drawable.ic_activity_waterskiing_bk;
            } else {
                returnResource = R.drawable.ic_activity_waterskiing;
            }
        } else if (indexActivityType == 45) {
            // windsurfing
            if (black) {
                returnResource = R.drawable.ic_activity_windsurfing_bk;
            } else {
                returnResource = R.drawable.ic_activity_windsurfing;
            }
        } else if (indexActivityType == 46) {
            // wrestling
            if (black) {
                returnResource = R.drawable.ic_activity_wrestling_bk;
            } else {
                returnResource = R.drawable.ic_activity_wrestling;
            }
        } else if (indexActivityType == 47) {
            // yoga
            if (black) {
                // Index 47 is the last explicit branch. Adding activity types means adding
                // branches after this one, because index 48 currently lands in the else.
                returnResource = R.drawable.ic_activity_yoga_bk;
            } else {
                returnResource = R.drawable.ic_activity_yoga;
            }
        } else {
            //mountainB
            if (black) {
                // Reached for index 48 and above and for any negative index, so out-of-range
                // values still yield a valid resource rather than failing.
                returnResource = R.drawable.ic_activity_cycling_mountain_bk;
            } else {
                returnResource = R.drawable.ic_activity_cycling_mountain;
            }
        }
        // Returns an int resource id of the kind ImageView.setImageResource accepts.
        return returnResource;
    }

    /**
     * workoutIndexTypeSelectedFromPrefs is the preference key, not the index itself. The image is
     * set on activityPic in the calling thread, and Android requires view updates to run on the
     * main thread.
     */
    public static void setActivityImage(SimpleSharedPreferences mSimpleSharedPreferences, String workoutIndexTypeSelectedFromPrefs, ImageView activityPic,boolean black) {
        // Checking for the key first separates a missing entry from a stored 0, which is a real
        // activity index.
        if (mSimpleSharedPreferences.contains(workoutIndexTypeSelectedFromPrefs)) {
            // The stored index goes straight into the lookup without a range check, so values
            // outside 0 to 47 show the mountain-cycling icon.
            int indexActivityType = mSimpleSharedPreferences.getInt(workoutIndexTypeSelectedFromPrefs, 0);
            activityPic.setImageResource(getActivityPicFromActivityTypeIndex(indexActivityType,black));
        } else {
            // With no stored index, the dark running icon is shown whatever the black flag says.
            activityPic.setImageResource(R.drawable.ic_activity_running_bk);
        }
    }

}
