/*
 * Saves and loads timetable cards and per-day card counts as binary files under the external
 * storage root that FileDirectoryClass resolves. ItemSave writes an int and then four UTF strings,
 * and Itemload reads them back in the same order, so the two must always change together. Cards
 * are addressed by a 1-based number, while Itemload and ItemDel take a 0-based list position and
 * add one. PsumSave and PsumLoad keep one int per day. Every IOException is printed and swallowed,
 * and PsumLoad then returns 0.
 */
package com.example.helloclasstablew.OceanFileClassc;

import com.example.helloclasstablew.self_Defined_TypeItem.OceanTypeItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Card files and day counts. Card number n of day d is the file hDay{d}/{n}chDay{d}, and the card
 * at list position p is number p+1. The count of day d is Psums/Psums_hDay{d}.
 */
public class FileStreamClass {

    /**
     * For example, fileNumber 6 and day 3 give hDay3/6chDay3.
     */
    private static File itemFile(int fileNumber, int day) {
        return FileDirectoryClass.file("hDay" + day + "/" + fileNumber + "chDay" + day);
    }

    /**
     * For example, day 6 gives Psums/Psums_hDay6.
     */
    private static File psumFile(int day) {
        return FileDirectoryClass.file("Psums/Psums_hDay" + day);
    }

    public void ItemSave(int fileNumber, String name, String itemtype, String place, int imageId, int day, String isP) {
        // FileOutputStream replaces any existing file, but it cannot create the hDay folder. If
        // the folder is missing, the IOException is only printed and nothing is saved.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(itemFile(fileNumber, day)))) {
            out.writeInt(imageId);
            out.writeUTF(name);
            out.writeUTF(itemtype);
            out.writeUTF(place);
            out.writeUTF(isP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void Itemload(List<OceanTypeItem> list, int position, int day) {
        // Position p reads card file p+1. list.set needs position < list.size(); otherwise it
        // throws IndexOutOfBoundsException, which this catch does not take.
        try (DataInputStream in = new DataInputStream(new FileInputStream(itemFile(position + 1, day)))) {
            // Java evaluates constructor arguments left to right, so the reads follow the write
            // order: imageId, then name, itemtype and place.
            OceanTypeItem item = new OceanTypeItem(in.readInt(), in.readUTF(), in.readUTF(), in.readUTF());
            item.setisP(in.readUTF());
            list.set(position, item);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void ItemDel(int position, int day) {
        // The boolean result of delete is ignored, so deleting a missing file passes silently.
        itemFile(position + 1, day).delete();
    }

    public void PsumSave(int day, int count) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(psumFile(day)))) {
            out.writeInt(count);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int PsumLoad(int day) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(psumFile(day)))) {
            return in.readInt();
        } catch (IOException e) {
            e.printStackTrace();
            // A day with no saved count, or an unreadable one, loads as zero.
            return 0;
        }
    }
}
