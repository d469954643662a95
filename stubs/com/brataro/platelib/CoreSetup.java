// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Recognition settings for the plate engine; the engine never runs here (no licence).
package com.brataro.platelib;

public class CoreSetup {
}
