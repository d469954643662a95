// Part of the backend stand-in for the scanning/printing area. The ticket a Bluetooth printer prints for a
// service order (GET api/print: type 0 intake, 1 settlement, no type: the quick bill's lines) is BillRoutes'
// api/print, which serves every caller (PrintManager, the uni-app bridge ScanModule.startPrint, the bill
// screens); a second handler here would replace it. The other devices (OCR cameras, QR scanner, printer)
// need no backend.
package server;

final class DevicesRoutes implements CarServer.Routes {

    @Override
    public void register(CarServer s) {
    }
}
