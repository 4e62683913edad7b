/*
 * Writes a TimersBean into a Parcel and reads it back, keyed by an IdentityCollection. An object
 * met for the first time writes a new key followed by its fields; a repeated object writes only
 * its existing key. repeatDays is written as a count followed by one presence flag per element, so
 * null elements survive the round trip.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel layout is the identity key, then repeatDays, timerId, time, repeatType, operateType,
 * enabled. read must consume the fields in this same order.
 */
public class TimerListObjModel$TimersBean$$Parcelable
    implements Parcelable, ParcelWrapper<TimerListObjModel.TimersBean>
{

    /**
     * The wrapped bean, returned by getParcel.
     */
    private TimerListObjModel.TimersBean timersBean$$0;
    /**
     * createFromParcel starts a fresh IdentityCollection for each top-level bean.
     */
    public final static Parcelable.Creator<TimerListObjModel$TimersBean$$Parcelable> CREATOR = new Parcelable.Creator<TimerListObjModel$TimersBean$$Parcelable>() {


        public TimerListObjModel$TimersBean$$Parcelable createFromParcel(Parcel parcel) {
            return new TimerListObjModel$TimersBean$$Parcelable(TimerListObjModel$TimersBean$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TimerListObjModel$TimersBean$$Parcelable[] newArray(int size) {
            return new TimerListObjModel$TimersBean$$Parcelable[size] ;
        }

    }
    ;

    public TimerListObjModel$TimersBean$$Parcelable(TimerListObjModel.TimersBean timersBean$$2) {
        super();
        this.timersBean$$0 = timersBean$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        TimerListObjModel$TimersBean$$Parcelable.write(timersBean$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(TimerListObjModel.TimersBean timersBean$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the bean has not been written yet; any other key is written alone and all
        // fields are skipped.
        int identity$$0 = identityMap$$0 .getKey(timersBean$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(timersBean$$1));
            // -1 marks a null list, so read can restore null rather than an empty list.
            if (timersBean$$1 .repeatDays == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(timersBean$$1 .repeatDays.size());
                for (Integer s$$0 : timersBean$$1 .repeatDays) {
                    // Each element is written as a flag followed by its value, and a null element
                    // is only -1. For example, [1, null, 7] is written as 3, 1, 1, -1, 1, 7.
                    if (s$$0 == null) {
                        parcel$$1 .writeInt(-1);
                    } else {
                        parcel$$1 .writeInt(1);
                        parcel$$1 .writeInt(s$$0);
                    }
                }
            }
            parcel$$1 .writeString(timersBean$$1 .timerId);
            parcel$$1 .writeString(timersBean$$1 .time);
            parcel$$1 .writeInt(timersBean$$1 .repeatType);
            parcel$$1 .writeInt(timersBean$$1 .operateType);
            // The boolean is written as 1 or 0; read treats only 1 as true.
            parcel$$1 .writeInt((timersBean$$1 .enabled ? 1 : 0));
        }
    }

    public int describeContents() {
        return  0;
    }

    public TimerListObjModel.TimersBean getParcel() {
        return timersBean$$0;
    }

    public static TimerListObjModel.TimersBean read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known key is a back-reference. If it is still reserved, the bean is not finished yet,
        // and reading stops with an exception.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TimerListObjModel.TimersBean) identityMap$$1 .get(identity$$1));
        } else {
            // The new bean is stored under a reserved key before its fields are read.
            int reservation$$0 = identityMap$$1 .reserve();
            TimerListObjModel.TimersBean timersBean$$2 = new TimerListObjModel.TimersBean();
            identityMap$$1 .put(reservation$$0, timersBean$$2);
            ArrayList<Integer> arrayList$$0;
            int count$$0 = parcel$$3 .readInt();
            if (count$$0 >= 0) {
                arrayList$$0 = new ArrayList<Integer>(count$$0);
                // Counts down to 0, reading one element per pass.
                for (; count$$0 > 0; count$$0 --) {
                    // The flag int is read first, and the value int is read only when the flag is
                    // not negative. So 1, 7 gives 7, while -1 gives null and consumes nothing
                    // more.
                    arrayList$$0 .add(((parcel$$3 .readInt() < 0)?null:parcel$$3 .readInt()));
                }
            } else {
                arrayList$$0 = null;
            }
            timersBean$$2 .repeatDays = arrayList$$0;
            timersBean$$2 .timerId = parcel$$3 .readString();
            timersBean$$2 .time = parcel$$3 .readString();
            timersBean$$2 .repeatType = parcel$$3 .readInt();
            timersBean$$2 .operateType = parcel$$3 .readInt();
            timersBean$$2 .enabled = (parcel$$3 .readInt() == 1);
            // Binding the parcel's key to this bean makes later back-references with that key
            // return the same instance.
            identityMap$$1 .put(identity$$1, timersBean$$2);
            return timersBean$$2;
        }
    }

}
