/*
 * Writes an AddTimerBean into an Android Parcel and rebuilds it from one, using Parceler's
 * identity scheme. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to
 * the static write or read. Those static methods take the collection as a parameter, so one
 * collection can span several objects. An instance already in the collection is written as its key
 * alone, and reading that key returns the one instance instead of a copy.
 */
package com.synolor.zhidianbao.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel layout is the identity key, then repeatDays, serialNo, time, repeatType, operateType,
 * enabled. read must consume the fields in this same order.
 */
public class AddTimerBean$$Parcelable
    implements Parcelable, ParcelWrapper<AddTimerBean>
{

    private AddTimerBean addTimerBean$$0;
    /**
     * Creator Android calls to unparcel: it rebuilds the bean with a new, empty identity
     * collection and wraps it.
     */
    public final static Parcelable.Creator<AddTimerBean$$Parcelable> CREATOR = new Parcelable.Creator<AddTimerBean$$Parcelable>() {


        public AddTimerBean$$Parcelable createFromParcel(Parcel parcel) {
            return new AddTimerBean$$Parcelable(AddTimerBean$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AddTimerBean$$Parcelable[] newArray(int size) {
            return new AddTimerBean$$Parcelable[size] ;
        }

    }
    ;

    public AddTimerBean$$Parcelable(AddTimerBean addTimerBean$$2) {
        super();
        this.addTimerBean$$0 = addTimerBean$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        AddTimerBean$$Parcelable.write(addTimerBean$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AddTimerBean addTimerBean$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet in this collection; an instance already there is
        // written as its key only, with no fields after it.
        int identity$$0 = identityMap$$0 .getKey(addTimerBean$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key, written first so read can store
            // the rebuilt object under the same number.
            parcel$$1 .writeInt(identityMap$$0 .put(addTimerBean$$1));
            if (addTimerBean$$1 .repeatDays == null) {
                // -1 marks a null list, so null and empty stay distinct: an empty list writes a
                // count of 0.
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(addTimerBean$$1 .repeatDays.size());
                for (Integer s$$0 : addTimerBean$$1 .repeatDays) {
                    // Each element takes a marker int, -1 for null or 1 followed by the value; [1,
                    // null, 3] writes 3, 1, 1, -1, 1, 3.
                    if (s$$0 == null) {
                        parcel$$1 .writeInt(-1);
                    } else {
                        parcel$$1 .writeInt(1);
                        parcel$$1 .writeInt(s$$0);
                    }
                }
            }
            parcel$$1 .writeString(addTimerBean$$1 .serialNo);
            parcel$$1 .writeString(addTimerBean$$1 .time);
            parcel$$1 .writeInt(addTimerBean$$1 .repeatType);
            parcel$$1 .writeInt(addTimerBean$$1 .operateType);
            // The boolean travels as an int, 1 for true and 0 for false.
            parcel$$1 .writeInt((addTimerBean$$1 .enabled ? 1 : 0));
        }
    }

    public int describeContents() {
        return  0;
    }

    public AddTimerBean getParcel() {
        return addTimerBean$$0;
    }

    public static AddTimerBean read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        // The first int is the key that write placed first.
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but not yet filled refers back into an object still being
            // built, so reading cannot continue.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddTimerBean) identityMap$$1 .get(identity$$1));
        } else {
            // The empty instance is stored under a reservation before its fields are read.
            int reservation$$0 = identityMap$$1 .reserve();
            AddTimerBean addTimerBean$$2 = new AddTimerBean();
            identityMap$$1 .put(reservation$$0, addTimerBean$$2);
            ArrayList<Integer> arrayList$$0;
            int count$$0 = parcel$$3 .readInt();
            // A negative count is the null-list marker written for a null repeatDays.
            if (count$$0 >= 0) {
                arrayList$$0 = new ArrayList<Integer>(count$$0);
                for (; count$$0 > 0; count$$0 --) {
                    // The first readInt is the marker; only when it is not negative is a second
                    // readInt taken as the value, matching the one or two ints write emits per
                    // element.
                    arrayList$$0 .add(((parcel$$3 .readInt() < 0)?null:parcel$$3 .readInt()));
                }
            } else {
                arrayList$$0 = null;
            }
            addTimerBean$$2 .repeatDays = arrayList$$0;
            addTimerBean$$2 .serialNo = parcel$$3 .readString();
            addTimerBean$$2 .time = parcel$$3 .readString();
            addTimerBean$$2 .repeatType = parcel$$3 .readInt();
            addTimerBean$$2 .operateType = parcel$$3 .readInt();
            // Any stored value other than 1 reads back as false.
            addTimerBean$$2 .enabled = (parcel$$3 .readInt() == 1);
            // Storing under the key from the parcel lets a later occurrence of that key return
            // this same instance.
            identityMap$$1 .put(identity$$1, addTimerBean$$2);
            return addTimerBean$$2;
        }
    }

}
