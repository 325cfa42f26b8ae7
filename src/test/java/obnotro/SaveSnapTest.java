/*
 * Checks SaveSnap.getClosestSave, which takes a section, difficulty and point and returns the
 * nearest save that difficulty allows, or the given Point itself when there is none.
 */
package obnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SaveSnapTest {
	
	private static void assertAt(int x, int y, Point p) {
		// Comparing "x,y" strings lets a failure show both coordinates.
		assertEquals(x + "," + y, p.getX() + "," + p.getY());
	}
	
	@Test
	public void eachDifficultyConsidersItsTiers() {
		Point nearMedium = new Point(2096,3519), nearHard = new Point(1744,4095);
		// Difficulty 1 keeps (2096,3519) but 2 moves the same point to (2256,2943), so each
		// difficulty considers a different set of saves.
		assertAt(2096, 3519, SaveSnap.getClosestSave(OBNOTRO.CENTER, 1, nearMedium));
		assertAt(2256, 2943, SaveSnap.getClosestSave(OBNOTRO.CENTER, 2, nearMedium));
		assertAt(1744, 4095, SaveSnap.getClosestSave(OBNOTRO.CENTER, 2, nearHard));
		assertAt(1744, 4191, SaveSnap.getClosestSave(OBNOTRO.CENTER, 3, nearHard));
		assertSame(nearHard, SaveSnap.getClosestSave(OBNOTRO.CENTER, 4, nearHard));
	}
	
	@Test
	public void aTieGoesToTheEasierTier() {
		assertAt(2032, 288, SaveSnap.getClosestSave(OBNOTRO.MINECART, 1, new Point(3232,288)));
	}
	
	@Test
	public void emptyTiersAndSectionsWithoutSavesAreSkipped() {
		assertAt(2448, 2735, SaveSnap.getClosestSave(OBNOTRO.FTOTG, 1, new Point(2400,2700)));
		Point world = new Point(10,20);
		assertSame(world, SaveSnap.getClosestSave(OBNOTRO.END, 1, world));
	}
	
}
