// Stand-in for the TUTK camera SDK's MyCamera (a device, not served): only the type that the
// main screen's camera map names.
package com.tutk.IOTC;

public class MyCamera {
}
