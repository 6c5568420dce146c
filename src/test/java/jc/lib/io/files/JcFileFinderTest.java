/*
 * Checks the three file finders against a temporary tree that holds one file at each of three
 * depths. JcFileFinder returns files only and expands folders given in a list. JcFileFinder2
 * returns files and folders, and JcFileFinder3 returns them breadth first. The test also checks
 * that reusing a finder does not add to an earlier result, and that a folder whose listFiles gives
 * null is skipped.
 */
package jc.lib.io.files;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JcFileFinderTest {
	/**
	 * JUnit creates a new empty directory for each test.
	 */
	@TempDir File mRoot;

	/**
	 * Creates a.txt at the root, sub/b.txt and sub/deep/c.txt, which makes three files and two
	 * folders.
	 */
	private List<File> tree() throws Exception {
		final File deep = new File(mRoot, "sub/deep");
		deep.mkdirs();
		final List<File> ret = List.of(new File(mRoot, "a.txt"), new File(mRoot, "sub/b.txt"), new File(deep, "c.txt"));
		for (final File f : ret) f.createNewFile();
		return ret;
	}

	@Test
	void finderListsOnlyFilesAndExpandsFolders() throws Exception {
		final List<File> files = tree();
		// Set.of throws on duplicate elements, so this also checks that no file is returned twice.
		assertEquals(Set.copyOf(files), Set.of(new JcFileFinder().findFiles(mRoot)));
		// The string entry adds nothing, so only the files under the root folder remain.
		assertEquals(Set.copyOf(files), Set.of(JcFileFinder.expandList(mRoot, "not a file")));
		// The folder "sub" expands to b.txt and c.txt, and the file a.txt is kept as it is, which
		// gives all three files.
		final JcFile[] jc = JcFileFinder.expandList_toJcFiles(List.of(new File(mRoot, "sub"), files.get(0)));
		assertEquals(Set.copyOf(files), Arrays.stream(jc).map(JcFile::asFile).collect(Collectors.toSet()));
	}

	@Test
	void finder2AddsFoldersAndStartsAfreshEachCall() throws Exception {
		tree();
		final JcFileFinder2 ff = new JcFileFinder2();
		// The five entries are the three files plus the folders sub and sub/deep. The second call
		// gives the same count, so nothing is left over from the first call.
		assertEquals(5, ff.findFiles(mRoot).size());
		assertEquals(5, ff.findFiles(mRoot).size());
	}

	@Test
	void finder3GoesBreadthFirst() throws Exception {
		final List<File> files = tree();
		final LinkedList<File> found = new JcFileFinder3().findFiles(new JcFolder(mRoot));
		assertEquals(5, found.size());
		// Breadth first puts a.txt among the root's two entries, and puts b.txt ahead of c.txt
		// from the deeper folder.
		assertTrue(found.indexOf(files.get(0)) < 2 && found.indexOf(files.get(1)) < found.indexOf(files.get(2)));
		assertEquals(found, new JcFileFinder3().findFiles(new JcFile(mRoot)));
		assertEquals(found, new JcFileFinder3().findFiles(mRoot.getPath()));
		// A null path string gives null rather than an empty list.
		assertNull(new JcFileFinder3().findFiles((String) null));
		final JcFileFinder3 ff = new JcFileFinder3();
		ff.findFiles(mRoot);
		assertEquals(found, ff.findFiles(mRoot));
	}

	@Test
	void findersSkipAFolderThatCannotBeRead() throws Exception {
		final List<File> files = tree();
		// listFiles gives null for a folder that cannot be read
		final File locked = new File(mRoot, "sub") { @Override public File[] listFiles() { return null; } };
		// The unreadable folder contributes no entries, and the file before it is still returned.
		assertArrayEquals(new File[] { files.get(0) }, JcFileFinder.expandList(files.get(0), locked));
		assertEquals(List.of(), new JcFileFinder3().findFiles(locked));
		assertEquals(List.of(), new JcFileFinder2().findFiles(locked));
	}
}
