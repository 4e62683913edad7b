/*
 * Flattens a TerminalListObjModel, which is a count plus a list of TerminalListModel entries, into
 * an Android Parcel and back. writeToParcel and the CREATOR start a fresh IdentityCollection. The
 * static write and read pass that same collection on to TerminalListModel$$Parcelable for each
 * element. As a result, repeated references anywhere in the object graph are written once and
 * restored as one instance. Values go in the order terminalCount, then the list size or -1, then
 * the elements, and write and read must keep that order identical.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TerminalListObjModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.synolor.zhidianbao.model.TerminalListObjModel>
{

    public static final Parcelable.Creator<TerminalListObjModel$$Parcelable> CREATOR = new Parcelable.Creator<TerminalListObjModel$$Parcelable>() {


        public TerminalListObjModel$$Parcelable createFromParcel(Parcel parcel) {
            return new TerminalListObjModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TerminalListObjModel$$Parcelable[] newArray(int size) {
            return new TerminalListObjModel$$Parcelable[size] ;
        }

    } ;
    private TerminalListObjModel terminalListObjModel$$0 ;

    public TerminalListObjModel$$Parcelable(TerminalListObjModel TerminalListObjModel$$3) {
        terminalListObjModel$$0 = TerminalListObjModel$$3;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(terminalListObjModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TerminalListObjModel TerminalListObjModel$$3, Parcel parcel, int flags, IdentityCollection identity) {
        // A result of -1 means this object has not been written yet in this parcel; otherwise only
        // its key is written and the fields are skipped.
        int identity$$0 = identity .getKey(TerminalListObjModel$$3);
        if (identity$$0 != -1) {
            parcel.writeInt(identity$$0);
            return;
        } else {
            parcel.writeInt(identity .put(TerminalListObjModel$$3));
        }
        parcel.writeInt(TerminalListObjModel$$3.terminalCount);
        // terminalCount is written as stored and does not depend on the list size; for example, a
        // count of 5 with a two-element list writes 5, then 2, then the two elements.
        if (TerminalListObjModel$$3.list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(TerminalListObjModel$$3.list.size());
            for (com.synolor.zhidianbao.model.TerminalListModel TerminalListModel$$2 : TerminalListObjModel$$3.list) {
                TerminalListModel$$Parcelable.write(TerminalListModel$$2, parcel, flags, identity);
            }
        }
    }

    public com.synolor.zhidianbao.model.TerminalListObjModel getParcel() {
        return terminalListObjModel$$0;
    }

    public static TerminalListObjModel read(Parcel parcel, IdentityCollection identity) {
        int identity$$0 = parcel.readInt();
        if (identity .containsKey(identity$$0)) {
            if (identity .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TerminalListObjModel) identity .get(identity$$0));
        }
        int identity$$1 = identity .reserve();
        TerminalListObjModel modelV$$1 = new TerminalListObjModel();
        identity .put(identity$$1, modelV$$1);
        modelV$$1.terminalCount = parcel.readInt();
        // A negative size restores null rather than an empty list, matching write's -1 marker.
        int int$$0 = parcel.readInt();
        ArrayList arrays;
        if (int$$0 < 0) {
            arrays = null;
        } else {
            arrays = new ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrays .add(TerminalListModel$$Parcelable.read(parcel, identity));
            }
        }
        modelV$$1.list = arrays;
        // The object is stored under the parcel's key once all fields are read, so later
        // references by that key resolve to this instance.
        identity .put(identity$$0, modelV$$1);
        return modelV$$1;
    }

}
