/*
 * Moves a LinesModel through an Android Parcel. write emits an identity number and then the fields
 * in a fixed order, and read consumes them in that same order to rebuild the object. When an
 * identity repeats within one pass, read returns the instance it already built. The two primitive
 * flags take one int each, 1 or 0, while the nullable isLook takes a -1 null marker or a 1
 * followed by its value, so the number of ints per object varies and both methods must change
 * together.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LinesModel$$Parcelable
    implements Parcelable, ParcelWrapper<LinesModel>
{

    private LinesModel linesModel$$0;
    public final static Parcelable.Creator<LinesModel$$Parcelable> CREATOR = new Parcelable.Creator<LinesModel$$Parcelable>() {


        public LinesModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LinesModel$$Parcelable(LinesModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public LinesModel$$Parcelable[] newArray(int size) {
            return new LinesModel$$Parcelable[size] ;
        }

    }
    ;

    public LinesModel$$Parcelable(LinesModel linesModel$$2) {
        super();
        this.linesModel$$0 = linesModel$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        LinesModel$$Parcelable.write(linesModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(LinesModel linesModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(linesModel$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(linesModel$$1));
            parcel$$1 .writeString(linesModel$$1 .imgUrl);
            parcel$$1 .writeString(linesModel$$1 .lineName);
            // isShowDelete is a primitive boolean, so one int is enough; read treats only 1 as
            // true.
            parcel$$1 .writeInt((linesModel$$1 .isShowDelete ? 1 : 0));
            // For example, isLook = false writes 1, 0 and isLook = null writes just -1.
            if (linesModel$$1 .isLook == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(linesModel$$1 .isLook ? 1 : 0);
            }
            parcel$$1 .writeInt((linesModel$$1 .selected ? 1 : 0));
            parcel$$1 .writeString(linesModel$$1 .serialNo);
        }
    }

    public int describeContents() {
        return  0;
    }

    public LinesModel getParcel() {
        return linesModel$$0;
    }

    public static LinesModel read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A repeated identity returns the instance already rebuilt, unless its key is still
        // reserved, which is reported as an instance loop.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LinesModel) identityMap$$1 .get(identity$$1));
        } else {
            // The object is registered under a reservation before its fields are read, and under
            // the parcel's identity once they all are.
            int reservation$$0 = identityMap$$1 .reserve();
            LinesModel linesModel$$2 = new LinesModel();
            identityMap$$1 .put(reservation$$0, linesModel$$2);
            linesModel$$2 .imgUrl = parcel$$3 .readString();
            linesModel$$2 .lineName = parcel$$3 .readString();
            linesModel$$2 .isShowDelete = (parcel$$3 .readInt() == 1);
            // The second int is read only when the marker is not negative, so this consumes
            // exactly what write produced.
            linesModel$$2 .isLook = (parcel$$3 .readInt() < 0 ?null : parcel$$3 .readInt() == 1);
            linesModel$$2 .selected = (parcel$$3 .readInt() == 1);
            linesModel$$2 .serialNo = parcel$$3 .readString();
            identityMap$$1 .put(identity$$1, linesModel$$2);
            return linesModel$$2;
        }
    }

}
