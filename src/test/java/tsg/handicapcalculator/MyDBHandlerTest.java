/*
 * Tests the database handler directly: course storage and lookup, the twenty-round window, the
 * handicap average and both bulk deletes. Rounds are added with short sleeps so their dates
 * strictly increase.
 */
package tsg.handicapcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyDBHandlerTest {
    private final MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
    private final Course pebble = new Course(1, "Pebble", 72.0, 130);

    private void addRounds(int from, int to) throws InterruptedException {
        for (int diff = from; diff <= to; diff++) {
            Thread.sleep(2); // each round gets a later date than the one before
            db.addRound(pebble, diff);
        }
    }

    @Test
    public void handicapAveragesTheLowestNOfTheTwentyLatestRounds() throws InterruptedException {
        addRounds(1, 6);
        // The expected values show how many of the lowest differentials are averaged: 6 rounds
        // give 1.0, from 1 alone; 7 give 1.5, from 1 and 2; 17 give 4.0, from 1 to 7; 18 give 4.5,
        // from 1 to 8.
        assertEquals(1.0, db.getHandicap(), 1e-9);
        addRounds(7, 7);
        assertEquals(1.5, db.getHandicap(), 1e-9);
        addRounds(8, 17);
        assertEquals(4.0, db.getHandicap(), 1e-9);
        addRounds(18, 18);
        assertEquals(4.5, db.getHandicap(), 1e-9);
        // Twenty-one rounds push differential 1 out of the latest twenty, leaving 2 to 21, and 5.5
        // is the mean of the lowest eight, 2 to 9.
        addRounds(19, 21);
        assertEquals(5.5, db.getHandicap(), 1e-9);
    }

    @Test
    public void dataCalls() throws InterruptedException {
        db.addCourse(pebble);
        db.addCourse(pebble);
        db.addCourse(new Course(0, "Links", 70.5, 113));
        // Pebble is stored twice rather than rejected as a duplicate, and Links, added third, gets
        // id 3.
        assertEquals("2", db.getInfo("Pebble"));
        Course links = db.getCourseFromId(3);
        assertEquals("Links", links.getName());
        assertEquals(70.5, links.getRating(), 0);
        assertEquals(113, links.getSlope());

        addRounds(1, 21);
        ArrayList<Round> rounds = db.getAllRounds();
        // Only the latest twenty come back, newest first: index 0 holds 21, index 19 holds 2, and
        // 1 is left out.
        assertEquals(20, rounds.size());
        assertEquals(21.0, rounds.get(0).getDiff(), 0);
        assertEquals(2.0, rounds.get(19).getDiff(), 0);

        db.deleteAllRounds();
        assertTrue(db.getAllRounds().isEmpty());
        assertEquals(3, db.getAllCourses().size());
        addRounds(1, 1);
        db.dropCourse();
        assertTrue(db.getAllRounds().isEmpty());
        assertTrue(db.getAllCourses().isEmpty());
    }
}
