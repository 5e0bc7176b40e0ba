/*
 * Checks how SelectAppManager keeps its list and its changed flag: adding marks a change, saving
 * writes the list and clears the flag, and reloading throws away unsaved edits and clears the flag
 * too. A second manager on a missing file checks the empty case.
 */
package org.melvolia.bbs.notificationlauncher.select.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAppManagerTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void changesAreCountedOnceAndClearedBySaveAndReload() {
		// The "sub" folder does not exist yet, so the save below must succeed without it.
		final SelectAppManager man = new SelectAppManager(new File(mFolder.getRoot(), "sub/applist.txt").getPath());
		man.add("com.example.mail");
		// A second add of the same package leaves one entry.
		man.add("com.example.mail");
		assertEquals(Arrays.asList("com.example.mail"), man.getList());
		assertTrue(man.isChanged());
		assertTrue(man.save());
		assertFalse(man.isChanged());

		man.remove("com.example.gone");
		man.clear();
		man.add("com.example.camera");
		assertTrue(man.isChanged());
		// The remove, clear and add above are discarded, and the list saved before comes back.
		man.reload();
		assertFalse(man.isChanged());
		assertEquals(Arrays.asList("com.example.mail"), man.getList());

		final SelectAppManager empty = new SelectAppManager(new File(mFolder.getRoot(), "none.txt").getPath());
		assertEquals(Collections.emptyList(), empty.getList());
		// On an empty list, removing an absent name and clearing change nothing, so the flag stays
		// false.
		empty.remove("com.example.gone");
		empty.clear();
		assertFalse(empty.isChanged());
	}
}
