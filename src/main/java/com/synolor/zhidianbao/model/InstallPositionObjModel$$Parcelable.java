/*
 * Writes an InstallPositionObjModel into an Android Parcel and rebuilds it, using an
 * IdentityCollection to track objects. write and read pass their collection down to the nested
 * item writes and reads, so an object met a second time is written only as its key. CREATOR and
 * writeToParcel each start a fresh collection for a top-level object.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for InstallPositionObjModel. The layout is the list size (-1 for null), then
 * each item through InstallPositionModel$$Parcelable. read must follow the same order.
 */
public class InstallPositionObjModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.synolor.zhidianbao.model.InstallPositionObjModel>
{

    public static final Parcelable.Creator<InstallPositionObjModel$$Parcelable> CREATOR = new Parcelable.Creator<InstallPositionObjModel$$Parcelable>() {


        public InstallPositionObjModel$$Parcelable createFromParcel(Parcel parcel) {
            return new InstallPositionObjModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InstallPositionObjModel$$Parcelable[] newArray(int size) {
            return new InstallPositionObjModel$$Parcelable[size] ;
        }

    } ;
    /**
     * The wrapped model, returned by getParcel.
     */
    private InstallPositionObjModel installPositionObjModel$$0 ;

    public InstallPositionObjModel$$Parcelable(InstallPositionObjModel InstallPositionObjModel$$3) {
        installPositionObjModel$$0 = InstallPositionObjModel$$3;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(installPositionObjModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(InstallPositionObjModel InstallPositionObjModel$$3, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for an object not written yet. Otherwise only the existing key is
        // written and the list is skipped, so a repeat costs one int.
        int identity$$0 = identity .getKey(InstallPositionObjModel$$3);
        if (identity$$0 != -1) {
            parcel.writeInt(identity$$0);
            return;
        } else {
            // put gives the object a new key; read sees this key first and binds the rebuilt
            // object to it.
            parcel.writeInt(identity .put(InstallPositionObjModel$$3));
        }
        if (InstallPositionObjModel$$3.list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InstallPositionObjModel$$3.list.size());
            for (com.synolor.zhidianbao.model.InstallPositionModel InstallPositionModel$$2 : InstallPositionObjModel$$3.list) {
                // The items share the same collection, so an item that appears twice is written in
                // full only once.
                InstallPositionModel$$Parcelable.write(InstallPositionModel$$2, parcel, flags, identity);
            }
        }
    }

    public com.synolor.zhidianbao.model.InstallPositionObjModel getParcel() {
        return installPositionObjModel$$0;
    }

    public static InstallPositionObjModel read(Parcel parcel, IdentityCollection identity) {
        int identity$$0 = parcel.readInt();
        // A key already in the collection is a back-reference. If that key is still reserved, the
        // object is not finished yet, and reading stops with an exception.
        if (identity .containsKey(identity$$0)) {
            if (identity .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((InstallPositionObjModel) identity .get(identity$$0));
        }
        // A key is reserved and the new model is stored under it before the list is read. The key
        // from the parcel is bound to the model only after the items are read.
        int identity$$1 = identity .reserve();
        InstallPositionObjModel modelV$$1 = new InstallPositionObjModel();
        identity .put(identity$$1, modelV$$1);
        // -1 restores a null list; 0 restores an empty one.
        int int$$0 = parcel.readInt();
        ArrayList arrays;
        if (int$$0 < 0) {
            arrays = null;
        } else {
            arrays = new ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrays .add(InstallPositionModel$$Parcelable.read(parcel, identity));
            }
        }
        modelV$$1.list = arrays;
        // Binding the parcel's key to this instance makes later back-references with that key
        // return this same object.
        identity .put(identity$$0, modelV$$1);
        return modelV$$1;
    }

}
