/*
 * Carries an AllLineModel, and with it its list of TerminalsModel, through an Android Parcel as a
 * Parcelable wrapper. write emits an identity number, then the list length or -1 for null, then
 * each terminal via TerminalsModel$$Parcelable.write with the same identity map. A terminal object
 * that appears twice is therefore written in full only once. read follows the same order and
 * passes the same map to the terminal reads, which restores shared references.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AllLineModel$$Parcelable implements Parcelable, ParcelWrapper<AllLineModel> {
  /**
   * The wrapped model, returned by getParcel.
   */
  private AllLineModel allLineModel$$0;
  public static final Parcelable.Creator<com.synolor.zhidianbao.model.AllLineModel$$Parcelable> CREATOR = new Parcelable.Creator<com.synolor.zhidianbao.model.AllLineModel$$Parcelable>() {
    @Override
    public com.synolor.zhidianbao.model.AllLineModel$$Parcelable createFromParcel(android.os.Parcel parcel$$8) {
      // A new identity map per top-level read keeps identity numbers local to this Parcel.
      return new com.synolor.zhidianbao.model.AllLineModel$$Parcelable(read(parcel$$8, new IdentityCollection()));
    }
    @Override
    public com.synolor.zhidianbao.model.AllLineModel$$Parcelable[] newArray(int size) {
      return new com.synolor.zhidianbao.model.AllLineModel$$Parcelable[size];
    }
  };
  public AllLineModel$$Parcelable(AllLineModel allLineModel$$2) {
    this.allLineModel$$0 = allLineModel$$2;
  }
  @Override
  public void writeToParcel(android.os.Parcel parcel$$9, int flags) {
    write(allLineModel$$0, parcel$$9, flags, new IdentityCollection());
  }
  public static void write(AllLineModel allLineModel$$1, android.os.Parcel parcel$$10, int flags, IdentityCollection identityMap$$2) {
    int identity$$3 = identityMap$$2.getKey(allLineModel$$1);
    // The object was already written in this pass, so only its identity number goes out.
    if (identity$$3 != -1) {
      parcel$$10.writeInt(identity$$3);
    } else {
      identity$$3 = identityMap$$2.put(allLineModel$$1);
      parcel$$10.writeInt(identity$$3);
      if (allLineModel$$1.terminals == null) {
        // -1 marks a null list, distinct from 0 for an empty one, so read can restore either case
        // exactly.
        parcel$$10.writeInt(-1);
      } else {
        parcel$$10.writeInt(allLineModel$$1.terminals.size());
        for (TerminalsModel terminalsModel$$3 : allLineModel$$1.terminals) {
          // Passing the same identityMap means a terminal already written earlier in this Parcel
          // is written as its number only.
          com.synolor.zhidianbao.model.TerminalsModel$$Parcelable.write(terminalsModel$$3, parcel$$10, flags, identityMap$$2);
        }
      }
    }
  }
  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public AllLineModel getParcel() {
    return allLineModel$$0;
  }
  public static AllLineModel read(android.os.Parcel parcel$$12, IdentityCollection identityMap$$4) {
    int identity$$5 = parcel$$12.readInt();
    if (identityMap$$4.containsKey(identity$$5)) {
      // A reserved identity has no finished instance to hand back, so the read stops with
      // ParcelerRuntimeException.
      if (identityMap$$4.isReserved(identity$$5)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AllLineModel) identityMap$$4.get(identity$$5);
    } else {
      // The model is reserved and registered before its terminals are read, since those nested
      // reads share this map.
      int i$$1 = identityMap$$4.reserve();
      AllLineModel allLineModel$$4 = new AllLineModel();
      identityMap$$4.put(i$$1, allLineModel$$4);
      int count$$4 = parcel$$12.readInt();
      List<TerminalsModel> list$$2;
      // Any negative count restores null. For example, -1 gives a null list and 0 gives an empty
      // ArrayList.
      if (count$$4 < 0) {
        list$$2 = null;
      } else {
        list$$2 = new ArrayList<TerminalsModel>(count$$4);
        for (int i$$2 = 0; i$$2 < count$$4; i$$2++) {
          TerminalsModel terminalsModel$$6 = com.synolor.zhidianbao.model.TerminalsModel$$Parcelable.read(parcel$$12, identityMap$$4);
          list$$2.add(terminalsModel$$6);
        }
      }
      allLineModel$$4.terminals = list$$2;
      // Also stored under the number read from the Parcel, so later occurrences resolve to this
      // instance.
      identityMap$$4.put(identity$$5, allLineModel$$4);
      return allLineModel$$4;
    }
  }
}
