/*
 * Passes a ListSwitchTimerModel.ListSwitchTimerItem through an Android Parcel. write emits an
 * identity number, then the repeat-day list, the strings and the ints in a fixed order, and read
 * consumes the same values in the same order to rebuild the item. Both work through one
 * IdentityCollection per top-level call, so an item met twice in a pass is written once and later
 * shared by reference. The list's length decides how many ints follow it, so any change to field
 * order, encoding or element format must be made in both methods.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable
    implements Parcelable, ParcelWrapper<ListSwitchTimerModel.ListSwitchTimerItem>
{

    private ListSwitchTimerModel.ListSwitchTimerItem listSwitchTimerItem$$0;
    public final static Parcelable.Creator<ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable> CREATOR = new Parcelable.Creator<ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable>() {


        public ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable createFromParcel(Parcel parcel) {
            return new ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable(ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable[] newArray(int size) {
            return new ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable[size] ;
        }

    }
    ;

    public ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable(ListSwitchTimerModel.ListSwitchTimerItem listSwitchTimerItem$$2) {
        super();
        this.listSwitchTimerItem$$0 = listSwitchTimerItem$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable.write(listSwitchTimerItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ListSwitchTimerModel.ListSwitchTimerItem listSwitchTimerItem$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(listSwitchTimerItem$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(listSwitchTimerItem$$1));
            // The list is written as -1 when null, otherwise as its size followed by one entry per
            // element: -1 for a null element, or 1 and then the value. For example, [1, null, 5]
            // writes 3, 1, 1, -1, 1, 5 and an empty list writes only 0.
            if (listSwitchTimerItem$$1 .repeatDays == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(listSwitchTimerItem$$1 .repeatDays.size());
                for (Integer s$$0 : listSwitchTimerItem$$1 .repeatDays) {
                    if (s$$0 == null) {
                        parcel$$1 .writeInt(-1);
                    } else {
                        parcel$$1 .writeInt(1);
                        // On this branch s$$0 is known to be non-null, so unboxing it cannot
                        // throw.
                        parcel$$1 .writeInt(s$$0);
                    }
                }
            }
            parcel$$1 .writeString(listSwitchTimerItem$$1 .repeatDaysStr);
            parcel$$1 .writeString(listSwitchTimerItem$$1 .timerSet);
            parcel$$1 .writeInt(listSwitchTimerItem$$1 .timerSetType);
            parcel$$1 .writeInt(listSwitchTimerItem$$1 .repeatType);
            parcel$$1 .writeInt(listSwitchTimerItem$$1 .operateType);
            parcel$$1 .writeString(listSwitchTimerItem$$1 .taskName);
            parcel$$1 .writeString(listSwitchTimerItem$$1 .time);
            // enabled is a primitive boolean, written as 1 or 0 with no null marker.
            parcel$$1 .writeInt((listSwitchTimerItem$$1 .enabled ? 1 : 0));
            parcel$$1 .writeInt(listSwitchTimerItem$$1 .timerId);
        }
    }

    public int describeContents() {
        return  0;
    }

    public ListSwitchTimerModel.ListSwitchTimerItem getParcel() {
        return listSwitchTimerItem$$0;
    }

    public static ListSwitchTimerModel.ListSwitchTimerItem read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A repeated identity returns the item already rebuilt without consuming more values; a
        // still-reserved key means an instance loop and throws.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ListSwitchTimerModel.ListSwitchTimerItem) identityMap$$1 .get(identity$$1));
        } else {
            // Registering the new item under a reservation before reading lets a reference back to
            // it be detected during construction; it is stored under the parcel's identity at the
            // end.
            int reservation$$0 = identityMap$$1 .reserve();
            ListSwitchTimerModel.ListSwitchTimerItem listSwitchTimerItem$$2 = new ListSwitchTimerModel.ListSwitchTimerItem();
            identityMap$$1 .put(reservation$$0, listSwitchTimerItem$$2);
            ArrayList<Integer> arrayList$$0;
            // A negative count restores a null list, and zero or more builds an ArrayList of that
            // capacity. So an empty list comes back empty, not null, and whatever List type was
            // written comes back as an ArrayList.
            int count$$0 = parcel$$3 .readInt();
            if (count$$0 >= 0) {
                arrayList$$0 = new ArrayList<Integer>(count$$0);
                for (; count$$0 > 0; count$$0 --) {
                    // Each element reads its marker first and reads a value only when the marker
                    // is not negative, so [1, null, 5] consumes 1, 1, then -1, then 1, 5.
                    arrayList$$0 .add(((parcel$$3 .readInt() < 0)?null:parcel$$3 .readInt()));
                }
            } else {
                arrayList$$0 = null;
            }
            listSwitchTimerItem$$2 .repeatDays = arrayList$$0;
            listSwitchTimerItem$$2 .repeatDaysStr = parcel$$3 .readString();
            listSwitchTimerItem$$2 .timerSet = parcel$$3 .readString();
            listSwitchTimerItem$$2 .timerSetType = parcel$$3 .readInt();
            listSwitchTimerItem$$2 .repeatType = parcel$$3 .readInt();
            listSwitchTimerItem$$2 .operateType = parcel$$3 .readInt();
            listSwitchTimerItem$$2 .taskName = parcel$$3 .readString();
            listSwitchTimerItem$$2 .time = parcel$$3 .readString();
            // Only a stored 1 reads as true.
            listSwitchTimerItem$$2 .enabled = (parcel$$3 .readInt() == 1);
            listSwitchTimerItem$$2 .timerId = parcel$$3 .readInt();
            identityMap$$1 .put(identity$$1, listSwitchTimerItem$$2);
            return listSwitchTimerItem$$2;
        }
    }

}
