/*
 * Flattens a TerminalListModelV1 tree into an Android Parcel and rebuilds it, through Parceler's
 * wrapper type. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand it to
 * the static write or read. Those two methods recurse into chids with that same collection. Each
 * object is written once, as an identity key followed by its fields. A later reference to the same
 * object writes only its key, and read returns the instance already built for it. write and read
 * must emit and consume fields in exactly the same order, because the parcel carries no field
 * names.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TerminalListModelV1$$Parcelable
    implements Parcelable, ParcelWrapper<com.synolor.zhidianbao.model.TerminalListModelV1>
{

    /**
     * Android uses this creator to unparcel; read starts with an empty identity collection, so
     * shared references are only resolved within a single parcel.
     */
    public static final Parcelable.Creator<TerminalListModelV1$$Parcelable> CREATOR = new Parcelable.Creator<TerminalListModelV1$$Parcelable>() {


        public TerminalListModelV1$$Parcelable createFromParcel(Parcel parcel) {
            return new TerminalListModelV1$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TerminalListModelV1$$Parcelable[] newArray(int size) {
            return new TerminalListModelV1$$Parcelable[size] ;
        }

    } ;
    private TerminalListModelV1 terminalListModelV1$$0 ;

    public TerminalListModelV1$$Parcelable(TerminalListModelV1 TerminalListModelV1$$2) {
        terminalListModelV1$$0 = TerminalListModelV1$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(terminalListModelV1$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Example: a root whose chids holds child B twice writes B's key and fields the first time,
     * then only B's key the second time, so read adds the same B instance to the list twice.
     */
    public static void write(TerminalListModelV1 TerminalListModelV1$$2, Parcel parcel, int flags, IdentityCollection identity) {
        int identity$$0 = identity .getKey(TerminalListModelV1$$2);
        if (identity$$0 != -1) {
            parcel.writeInt(identity$$0);
            return;
        } else {
            parcel.writeInt(identity .put(TerminalListModelV1$$2));
        }
        parcel.writeString(TerminalListModelV1$$2.terminalImgUrl);
        // A nullable Boolean is encoded as a marker int: -1 for null with no value after it, or 1
        // followed by 0 or 1; addressShortName is written next in both branches.
        if (TerminalListModelV1$$2.shared == null) {
            parcel.writeInt(-1);
            parcel.writeString(TerminalListModelV1$$2.addressShortName);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(TerminalListModelV1$$2.shared ? 1 : 0);
            parcel.writeString(TerminalListModelV1$$2.addressShortName);
        }
        parcel.writeInt(TerminalListModelV1$$2.type);
        parcel.writeString(TerminalListModelV1$$2.addressId);
        parcel.writeString(TerminalListModelV1$$2.serialNo);
        parcel.writeInt(TerminalListModelV1$$2.terminalType);
        // A null list is written as size -1 so read can restore null; an empty list writes 0 and
        // comes back as an empty ArrayList.
        if (TerminalListModelV1$$2.chids == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(TerminalListModelV1$$2.chids.size());
            for (TerminalListModelV1 TerminalListModelV1$$1 : TerminalListModelV1$$2.chids) {
                write(TerminalListModelV1$$1, parcel, flags, identity);
            }
        }
        parcel.writeInt(TerminalListModelV1$$2.isExpand ? 1 : 0);
        parcel.writeString(TerminalListModelV1$$2.terminalName);
        parcel.writeString(TerminalListModelV1$$2.commType);
        parcel.writeString(TerminalListModelV1$$2.terminalStatusCode);
        parcel.writeString(TerminalListModelV1$$2.addressName);
        parcel.writeInt(TerminalListModelV1$$2.id);
        parcel.writeString(TerminalListModelV1$$2.shortName);
        parcel.writeString(TerminalListModelV1$$2.terminalStatusName);
    }

    public com.synolor.zhidianbao.model.TerminalListModelV1 getParcel() {
        return terminalListModelV1$$0;
    }

    public static TerminalListModelV1 read(Parcel parcel, IdentityCollection identity) {
        int identity$$0 = parcel.readInt();
        // A key already in the collection means the object was built earlier in this parcel, so
        // that instance is returned; a slot that is still only reserved throws instead.
        if (identity .containsKey(identity$$0)) {
            if (identity .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TerminalListModelV1) identity .get(identity$$0));
        }
        // The empty instance is put into the collection before any field is read, including chids,
        // which are read recursively with the same collection.
        int identity$$1 = identity .reserve();
        TerminalListModelV1 modelV$$0 = new TerminalListModelV1();
        identity .put(identity$$1, modelV$$0);
        modelV$$0.terminalImgUrl = parcel.readString();
        int readInt = parcel.readInt();
        Boolean shared = (Boolean) null;
        if (readInt >= 0) {
            shared = Boolean.valueOf(parcel.readInt()==1);
        }
        modelV$$0.shared = shared;
        modelV$$0.addressShortName = parcel.readString();
        modelV$$0.type = parcel.readInt();
        modelV$$0.addressId = parcel.readString();
        modelV$$0.serialNo = parcel.readString();
        modelV$$0.terminalType = parcel.readInt();
        int int$$0 = parcel.readInt();
        ArrayList arrays;
        if (int$$0 < 0) {
            arrays = null;
        } else {
            arrays = new ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrays .add(read(parcel, identity));
            }
        }
        modelV$$0.chids = arrays;
        modelV$$0.isExpand = (parcel.readInt()==1 ? true : false);
        modelV$$0.terminalName = parcel.readString();
        modelV$$0.commType = parcel.readString();
        modelV$$0.terminalStatusCode = parcel.readString();
        modelV$$0.addressName = parcel.readString();
        modelV$$0.id = parcel.readInt();
        modelV$$0.shortName = parcel.readString();
        modelV$$0.terminalStatusName = parcel.readString();
        identity .put(identity$$0, modelV$$0);
        return modelV$$0;
    }

}
