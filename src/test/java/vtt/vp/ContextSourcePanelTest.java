/*
 * Checks the context source panel's two tables: index 0 is the repository and index 1 the
 * available sources. It adds home.n3, publishes it, unpublishes it and removes it, and it also
 * adds a missing file. Buttons pressed with no row selected are expected to leave both tables
 * unchanged.
 */
package vtt.vp;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.Test;


public class ContextSourcePanelTest extends OpenWindow
{
	@Test
	public void publishMovesTheSourceIntoTheRepositoryAndUnpublishBack() throws Exception
	{
		final JTable repository = Gui.all(gui, JTable.class).get(0);
		final JTable available = Gui.all(gui, JTable.class).get(1);
		Gui.choose(gui, "Add Static CS", Gui.HOME);
		// The added source is appended, so it is the last row.
		final int row = available.getRowCount() - 1;

		// With nothing selected, Publish and Remove must change nothing, which the row count check
		// confirms.
		Gui.run(() -> available.clearSelection());
		Gui.click(gui, "Publish");
		Gui.click(gui, "Remove");
		assertEquals(row + 1, available.getRowCount());

		Gui.run(() -> available.setRowSelectionInterval(row, row));
		Gui.click(gui, "Publish");
		assertEquals(row, available.getRowCount());
		assertEquals(1, repository.getRowCount());
		assertEquals("home.n3", repository.getValueAt(0, 0));

		// This first Unpublish has no repository row selected, so the row stays.
		Gui.click(gui, "Unpublish");
		assertEquals(1, repository.getRowCount());
		Gui.run(() -> repository.setRowSelectionInterval(0, 0));
		Gui.click(gui, "Unpublish");
		assertEquals(0, repository.getRowCount());
		assertEquals(row + 1, available.getRowCount());
		assertEquals("home.n3", available.getValueAt(row, 0));

		Gui.run(() -> available.setRowSelectionInterval(row, row));
		Gui.click(gui, "Remove");
		assertEquals(row, available.getRowCount());
	}

	@Test
	public void addingAMissingFileSaysFileNotFound() throws Exception
	{
		Gui.choose(gui, "Add Static CS", new File("no-such-home.n3"));
		assertTrue(Gui.console().endsWith("File not found"));
	}
}
