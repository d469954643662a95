// Plain stand-in for the Caysn POS printer library, a JNA binding to a Bluetooth thermal printer
// (proprietary, not served; not the real thing). INSTANCE is a plain Java object, not a native
// library: no printer is ever found. Enumeration reports no device, opening a port gives Pointer.NULL,
// every command on a port returns -1 (error) and the port-closed callbacks never fire.
package com.caysn.printerlibs.printerlibs_caysnpos;

import android.graphics.Bitmap;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;

public interface printerlibs_caysnpos extends Library {

    printerlibs_caysnpos INSTANCE = new NoPrinter();

    interface on_port_closed_callback extends Callback {
        void on_port_closed(Pointer handle);
    }

    interface on_btdevice_discovered_a_callback extends Callback {
        void on_btdevice_discovered_a(String deviceName, String deviceAddress, Pointer privateData);
    }

    /** Searches for Bluetooth printers for up to timeoutMs; returns how many were found. */
    int CaysnPos_EnumBtDeviceA(int timeoutMs, IntByReference count, on_btdevice_discovered_a_callback callback,
                               Pointer privateData);

    /** Connects to the printer with this Bluetooth address; Pointer.NULL when it cannot. */
    Pointer CaysnPos_OpenBT2ByConnectA(String address);

    void CaysnPos_SetClosedEvent(Pointer handle, on_port_closed_callback callback, Pointer privateData);

    void CaysnPos_Close(Pointer handle);

    int CaysnPos_ResetPrinter(Pointer handle);

    int CaysnPos_SetMultiByteMode(Pointer handle);

    int CaysnPos_SetMultiByteEncoding(Pointer handle, int encoding);

    int CaysnPos_SetAlignment(Pointer handle, int alignment);

    int CaysnPos_SetTextScale(Pointer handle, int widthScale, int heightScale);

    int CaysnPos_SetTextBold(Pointer handle, int bold);

    int CaysnPos_SetHorizontalAbsolutePrintPosition(Pointer handle, int position);

    int CaysnPos_PrintTextInUTF8W(Pointer handle, WString text);

    int CaysnPos_PrintMultipleHorizontalLinesAtOneRow(Pointer handle, int lineCount, int[] lineStarts, int[] lineEnds);

    int CaysnPos_FeedLine(Pointer handle, int lines);

    int CaysnPos_Beep(Pointer handle, int times, int durationMs);

    /** 0 when the paper was fed and cut. */
    int CaysnPos_FeedAndHalfCutPaper(Pointer handle);

    class CaysnPos_PrintRasterImage_Helper {
        /** Prints bitmap scaled to width x height dots; 0 on success. */
        public static int CaysnPos_PrintRasterImageFromBitmap(Pointer handle, int width, int height, Bitmap bitmap,
                                                              int compressMethod) {
            return NoPrinter.ERROR;
        }
    }

    /** No printer on this device. */
    final class NoPrinter implements printerlibs_caysnpos {
        static final int ERROR = -1;

        @Override
        public int CaysnPos_EnumBtDeviceA(int timeoutMs, IntByReference count, on_btdevice_discovered_a_callback callback,
                                          Pointer privateData) {
            if (count != null) {
                count.setValue(0);
            }
            return 0;
        }

        @Override
        public Pointer CaysnPos_OpenBT2ByConnectA(String address) {
            return Pointer.NULL;
        }

        @Override
        public void CaysnPos_SetClosedEvent(Pointer handle, on_port_closed_callback callback, Pointer privateData) {
        }

        @Override
        public void CaysnPos_Close(Pointer handle) {
        }

        @Override
        public int CaysnPos_ResetPrinter(Pointer handle) {
            return ERROR;
        }

        @Override
        public int CaysnPos_SetMultiByteMode(Pointer handle) {
            return ERROR;
        }

        @Override
        public int CaysnPos_SetMultiByteEncoding(Pointer handle, int encoding) {
            return ERROR;
        }

        @Override
        public int CaysnPos_SetAlignment(Pointer handle, int alignment) {
            return ERROR;
        }

        @Override
        public int CaysnPos_SetTextScale(Pointer handle, int widthScale, int heightScale) {
            return ERROR;
        }

        @Override
        public int CaysnPos_SetTextBold(Pointer handle, int bold) {
            return ERROR;
        }

        @Override
        public int CaysnPos_SetHorizontalAbsolutePrintPosition(Pointer handle, int position) {
            return ERROR;
        }

        @Override
        public int CaysnPos_PrintTextInUTF8W(Pointer handle, WString text) {
            return ERROR;
        }

        @Override
        public int CaysnPos_PrintMultipleHorizontalLinesAtOneRow(Pointer handle, int lineCount, int[] lineStarts,
                                                                 int[] lineEnds) {
            return ERROR;
        }

        @Override
        public int CaysnPos_FeedLine(Pointer handle, int lines) {
            return ERROR;
        }

        @Override
        public int CaysnPos_Beep(Pointer handle, int times, int durationMs) {
            return ERROR;
        }

        @Override
        public int CaysnPos_FeedAndHalfCutPaper(Pointer handle) {
            return ERROR;
        }
    }
}
