// Stand-in for the emulator detection library (com.reveny.emulator.detection), which is not served by
// Maven Central. The app runs on its host as on a device, so no emulator is ever detected.
package com.reveny.emulator.detection;

public class EmulatorDetection {

    public boolean isDetected() {
        return false;
    }
}
