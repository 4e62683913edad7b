/*
 * Flattens a TerminalsModel, including its LinesModel list, into an Android Parcel and rebuilds
 * it. writeToParcel and the CREATOR each create a fresh IdentityCollection. The static write and
 * read share that collection with LinesModel$$Parcelable, so objects referenced more than once are
 * written once and read back as one instance. Values go in the order imgUrl, terminalName,
 * isCheck, isShowDelete, lines, isLook, serialNo, and read must consume them in that same order.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TerminalsModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.synolor.zhidianbao.model.TerminalsModel>
{

    public static final Parcelable.Creator<TerminalsModel$$Parcelable> CREATOR = new Parcelable.Creator<TerminalsModel$$Parcelable>() {


        public TerminalsModel$$Parcelable createFromParcel(Parcel parcel) {
            return new TerminalsModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TerminalsModel$$Parcelable[] newArray(int size) {
            return new TerminalsModel$$Parcelable[size] ;
        }

    } ;
    private TerminalsModel terminalsModel$$0 ;

    public TerminalsModel$$Parcelable(TerminalsModel TerminalsModel$$1) {
        terminalsModel$$0 = TerminalsModel$$1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(terminalsModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TerminalsModel TerminalsModel$$1, Parcel parcel, int flags, IdentityCollection identity) {
        // A known object writes only its existing key and returns; a new one gets a key from put,
        // which is written ahead of its fields.
        int identity$$0 = identity .getKey(TerminalsModel$$1);
        if (identity$$0 != -1) {
            parcel.writeInt(identity$$0);
            return;
        } else {
            parcel.writeInt(identity .put(TerminalsModel$$1));
        }
        parcel.writeString(TerminalsModel$$1.imgUrl);
        parcel.writeString(TerminalsModel$$1.terminalName);
        // Primitive booleans become 1 or 0; read treats exactly 1 as true and any other int as
        // false.
        parcel.writeInt(TerminalsModel$$1.isCheck ? 1 : 0);
        parcel.writeInt(TerminalsModel$$1.isShowDelete ? 1 : 0);
        // Example: a null lines writes -1 and reads back as null, while an empty list writes 0 and
        // reads back as an empty ArrayList.
        if (TerminalsModel$$1.lines == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(TerminalsModel$$1.lines.size());
            for (com.synolor.zhidianbao.model.LinesModel LinesModel$$2 : TerminalsModel$$1.lines) {
                LinesModel$$Parcelable.write(LinesModel$$2, parcel, flags, identity);
            }
        }
        // isLook is a nullable Boolean, written as -1 alone for null or as 1 then 0 or 1 for false
        // or true; serialNo follows in either case.
        if (TerminalsModel$$1.isLook == null) {
            parcel.writeInt(-1);
            parcel.writeString(TerminalsModel$$1.serialNo);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(TerminalsModel$$1.isLook ? 1 : 0);
            parcel.writeString(TerminalsModel$$1.serialNo);
        }
    }

    public com.synolor.zhidianbao.model.TerminalsModel getParcel() {
        return terminalsModel$$0;
    }

    public static TerminalsModel read(Parcel parcel, IdentityCollection identity) {
        int identity$$0 = parcel.readInt();
        if (identity .containsKey(identity$$0)) {
            if (identity .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TerminalsModel) identity .get(identity$$0));
        }
        // The empty instance enters the collection before its fields are filled in, including the
        // nested LinesModel reads.
        int identity$$1 = identity .reserve();
        TerminalsModel TerminalsModel$$0 = new TerminalsModel();
        identity .put(identity$$1, TerminalsModel$$0);
        TerminalsModel$$0.imgUrl = parcel.readString();
        TerminalsModel$$0.terminalName = parcel.readString();
        TerminalsModel$$0.isCheck = (parcel.readInt()==1 ? true : false);
        TerminalsModel$$0.isShowDelete = (parcel.readInt()==1 ? true : false);
        int int$$0 = parcel.readInt();
        ArrayList arrays;
        if (int$$0 < 0) {
            arrays = null;
        } else {
            arrays = new ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrays .add(LinesModel$$Parcelable.read(parcel, identity));
            }
        }
        TerminalsModel$$0.lines = arrays;
        int int$$2 = parcel.readInt();
        // Starts as null so that a -1 marker restores a null isLook instead of the class default
        // of false.
        Boolean isLook = (Boolean) null;
        if (int$$2 >= 0) {
            isLook = Boolean.valueOf(parcel.readInt()==1);
        }
        TerminalsModel$$0.isLook = isLook;
        TerminalsModel$$0.serialNo = parcel.readString();
        identity .put(identity$$0, TerminalsModel$$0);
        return TerminalsModel$$0;
    }

}
