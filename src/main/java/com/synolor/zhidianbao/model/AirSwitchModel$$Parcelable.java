/*
 * Lets an AirSwitchModel travel through an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and the CREATOR each start a new IdentityCollection and hand off to the static
 * write and read, which other wrappers can also call with a shared collection. Each instance goes
 * out once as an identity number followed by its twelve fields; a later repeat of the same object
 * writes only its number. read must take the fields in exactly the order write puts them, because
 * the Parcel holds no field names.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AirSwitchModel$$Parcelable implements Parcelable, ParcelWrapper<AirSwitchModel> {
  /**
   * The model given to the constructor and returned by getParcel.
   */
  private AirSwitchModel airSwitchModel$$0;
  public static final Parcelable.Creator<com.synolor.zhidianbao.model.AirSwitchModel$$Parcelable> CREATOR = new Parcelable.Creator<com.synolor.zhidianbao.model.AirSwitchModel$$Parcelable>() {
    @Override
    public com.synolor.zhidianbao.model.AirSwitchModel$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Each unparcel gets its own identity map, so repeated references are matched only within
      // this one Parcel.
      return new com.synolor.zhidianbao.model.AirSwitchModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
    @Override
    public com.synolor.zhidianbao.model.AirSwitchModel$$Parcelable[] newArray(int size) {
      return new com.synolor.zhidianbao.model.AirSwitchModel$$Parcelable[size];
    }
  };
  public AirSwitchModel$$Parcelable(AirSwitchModel airSwitchModel$$2) {
    this.airSwitchModel$$0 = airSwitchModel$$2;
  }
  @Override
  public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
    // A new identity map per call means repeated references are collapsed only within this one
    // Parcel.
    write(airSwitchModel$$0, parcel$$4, flags, new IdentityCollection());
  }
  public static void write(AirSwitchModel airSwitchModel$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityMap$$2) {
    // getKey gives -1 when this object has not been written yet in this pass. Any other value
    // means it has, so only the number is written and read resolves it to the same instance.
    int identity$$3 = identityMap$$2.getKey(airSwitchModel$$1);
    if (identity$$3 != -1) {
      parcel$$5.writeInt(identity$$3);
    } else {
      // Registering the object before its fields means any later reference back to it is written
      // as a number only.
      identity$$3 = identityMap$$2.put(airSwitchModel$$1);
      parcel$$5.writeInt(identity$$3);
      parcel$$5.writeString(airSwitchModel$$1.imgUrl);
      // Booleans are stored as ints, 1 for true and 0 for false. read turns them back with == 1,
      // so any other int would read as false.
      parcel$$5.writeInt(airSwitchModel$$1.allowClosing ? 1 : 0);
      parcel$$5.writeInt(airSwitchModel$$1.shared ? 1 : 0);
      parcel$$5.writeString(airSwitchModel$$1.lineId);
      parcel$$5.writeString(airSwitchModel$$1.lineName);
      parcel$$5.writeInt(airSwitchModel$$1.summaryWay ? 1 : 0);
      parcel$$5.writeString(airSwitchModel$$1.terminalStatusCode);
      parcel$$5.writeInt(airSwitchModel$$1.switchStatusCode);
      parcel$$5.writeString(airSwitchModel$$1.addressId);
      parcel$$5.writeString(airSwitchModel$$1.serialNo);
      parcel$$5.writeInt(airSwitchModel$$1.allowTripping ? 1 : 0);
      parcel$$5.writeString(airSwitchModel$$1.terminalStatusName);
    }
  }
  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public AirSwitchModel getParcel() {
    return airSwitchModel$$0;
  }
  /**
   * Reads one identity number, then either returns the instance already built for it or builds a
   * new one from the fields that follow.
   */
  public static AirSwitchModel read(android.os.Parcel parcel$$6, IdentityCollection identityMap$$4) {
    int identity$$5 = parcel$$6.readInt();
    if (identityMap$$4.containsKey(identity$$5)) {
      // A reserved identity has no finished instance to hand back, so the read stops with
      // ParcelerRuntimeException instead.
      if (identityMap$$4.isReserved(identity$$5)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AirSwitchModel) identityMap$$4.get(identity$$5);
    } else {
      // A slot is reserved and filled with the empty model before any field is read.
      int i$$1 = identityMap$$4.reserve();
      AirSwitchModel airSwitchModel$$4 = new AirSwitchModel();
      identityMap$$4.put(i$$1, airSwitchModel$$4);
      // Fields are read in the same order write emits them. For example, imgUrl comes first and
      // terminalStatusName last.
      airSwitchModel$$4.imgUrl = parcel$$6.readString();
      airSwitchModel$$4.allowClosing = parcel$$6.readInt() == 1;
      airSwitchModel$$4.shared = parcel$$6.readInt() == 1;
      airSwitchModel$$4.lineId = parcel$$6.readString();
      airSwitchModel$$4.lineName = parcel$$6.readString();
      airSwitchModel$$4.summaryWay = parcel$$6.readInt() == 1;
      airSwitchModel$$4.terminalStatusCode = parcel$$6.readString();
      airSwitchModel$$4.switchStatusCode = parcel$$6.readInt();
      airSwitchModel$$4.addressId = parcel$$6.readString();
      airSwitchModel$$4.serialNo = parcel$$6.readString();
      airSwitchModel$$4.allowTripping = parcel$$6.readInt() == 1;
      airSwitchModel$$4.terminalStatusName = parcel$$6.readString();
      // The instance is also stored under the number read from the Parcel, so a later occurrence
      // of that number returns this same object.
      identityMap$$4.put(identity$$5, airSwitchModel$$4);
      return airSwitchModel$$4;
    }
  }
}
