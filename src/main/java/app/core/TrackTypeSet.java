/*
 * Wraps an immutable copy of track-group entries and answers whether any selected track belongs to
 * a group of a given type. Equality and hashing go by the group list.
 */
package app.core;

import android.os.Build;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.List;

/** Track groups with the selection state of their tracks. */
public final class TrackTypeSet {

    /**
     * Shared instance with no groups; hasTrackOfType on it returns false for any type.
     */
    public static final TrackTypeSet empty;

    public final ImmutableList groups;

    static {
        UnmodifiableListIterator emptyCursor = ImmutableList.of().listIterator();
        empty = new TrackTypeSet(ImmutableList.of());
        String deviceInfo = Build.DEVICE;
        Integer.toString(0, 36);
    }

    public TrackTypeSet(List groups) {
        // copyOf takes a snapshot that rejects null elements, so later changes to the caller's
        // list do not show here.
        this.groups = ImmutableList.copyOf(groups);
    }

    /** True if a group of the given track type has at least one selected track. */
    public final boolean hasTrackOfType(int trackType) {
        // The type is tested for each selected flag, so a group of the right type with no true
        // flag is passed over. For example, a type-2 group with flags {false, true} returns true
        // at j = 1.
        for (int i = 0; i < groups.size(); i++) {
            TrackGroupInfo groupInfo = (TrackGroupInfo) groups.get(i);
            boolean[] selected = groupInfo.trackSelected;
            int selectedLength = selected.length;
            for (int j = 0; j < selectedLength; j++) {
                boolean isSelected = selected[j];
                if (isSelected && groupInfo.group.type == trackType) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || TrackTypeSet.class != obj.getClass()) {
            return false;
        }

        TrackTypeSet other = (TrackTypeSet) obj;

        // ImmutableList equality is element by element, so sets holding equal groups in the same
        // order are equal.
        return groups.equals(other.groups);
    }

    @Override
    public final int hashCode() {
        return groups.hashCode();
    }
}
