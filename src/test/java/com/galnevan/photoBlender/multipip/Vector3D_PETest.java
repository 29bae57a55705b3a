/*
 * Checks the sign convention of Vector3D_PE.getSignedAngleBetween with two-component vectors: a
 * quarter turn gives plus or minus PI/2 by argument order, and (-1, 0.1) to (-1, -0.1), about 0.2
 * rad apart across the seam, gives 0.2 rather than about -6.08.
 */
package com.galnevan.photoBlender.multipip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Vector3D_PETest {

    @Test
    public void signedAngleTurnsTheFirstOntoTheSecond() {
        Vector3D_PE right = new Vector3D_PE(1, 0);
        Vector3D_PE down = new Vector3D_PE(0, 1);
        assertEquals(Math.PI / 2, Vector3D_PE.getSignedAngleBetween(right, down), 1e-5);
        assertEquals(-Math.PI / 2, Vector3D_PE.getSignedAngleBetween(down, right), 1e-5);
        // Across the -PI/PI seam the small turn is kept, not one of nearly a full circle.
        assertEquals(0.2, Vector3D_PE.getSignedAngleBetween(new Vector3D_PE(-1, 0.1f),
                new Vector3D_PE(-1, -0.1f)), 1e-3);
    }
}
