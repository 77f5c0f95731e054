package com.baidu.media

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

/**
 * Walks a file tree starting at [start], returning its directories and files in the given [direction].
 *
 * [onEnter] decides whether a directory is walked, [onLeave] is called after a directory was walked,
 * [onFail] is called when the files of a directory cannot be listed,
 * and [maxDepth] limits how deep nested directories are entered.
 */
class FileTreeWalk private constructor(
        private val start: File,
        private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
        private val onEnter: ((File) -> Boolean)?,
        private val onLeave: ((File) -> Unit)?,
        private val onFail: ((File, IOException) -> Unit)?,
        private val maxDepth: Int = Int.MAX_VALUE
) : IterableSource<File> {

    /** Creates a file tree walk starting at [start] in the given [direction]. */
    
    constructor(start: File, direction: FileWalkDirection) :
        this(start, direction, onEnter = null, onLeave = null, onFail = null)

    /**
     * Returns an iterator walking through files.
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    /**
     * Each node returns one entry per step() call and returns null once it has nothing left; the
     * iterator then pops it off the stack.
     */
    abstract class FileNode(val root: File) {
        abstract fun step(): File?
    }

    /**
     * This is the common base of the directory nodes; createNode picks the top-down or bottom-up
     * subclass.
     */
    abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    /** An iterator to traverse the file tree. */
    inner class FileTreeIterator : AbstractIterator<File>() {
        // Stack of directory nodes, where last entered directory is on top of the stack
        private val stack = ArrayDeque<FileNode>()

        /**
         * A start that is neither a directory nor a file, such as a missing path, ends the walk
         * before the first element.
         */
        init {
            if (start.isDirectory) {
                stack.push(createNode(start))
            }
            else if (start.isFile) {
                stack.push(SingleFileNode(start))
            }
            else {
                // Nothing to traverse
                done()
            }
        }

        /**
         * Create a directory node in accordance with [direction] of iteration
         */
        private fun createNode(root: File) = when (direction) {
            // Top-down returns a directory before its contents; bottom-up returns it after them.
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(root)
        }

        /**
         * Determine next file or directory to return
         */
        private fun nextFile(): File? {
            // Take next from the stack
            while (true) {
                // An empty stack means the whole tree has been walked.
                val topNode = stack.peek() ?: return null
                // Nodes also return their own root, which must be returned and not pushed again,
                // or that directory would be entered forever. The stack size counts the
                // directories already entered. With maxDepth 1, the children of start are returned
                // but none of them is entered; values below 1 act the same way.
                val file = topNode.step()
                if (file == null) {
                    // Directory traversal finished, move up to parent
                    stack.pop()
                }
                else if (file == topNode.root || !file.isDirectory || stack.size >= maxDepth) {
                    // The node's own root, a plain file, or a directory at the depth limit is returned as is
                    return file
                }
                else {
                    // New directory is entered
                    stack.push(createNode(file))
                }
            }
        }

        /**
         * Select the next file in walk iteration
         */
        
        override fun computeNext() {
            // AbstractIterator requires each computeNext call to end in either setNext or done.
            val next = nextFile()
            if (next != null) {
                setNext(next)
            }
            else {
                done()
            }
        }

        /**
         * A node corresponding to a generic file.
         * It is returned only once by the SingleFileNode.step method during file walk,
         * because there is just one file to traverse.
         */
        inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {

            /**
             * This flag makes sure the single file is returned exactly once.
             */
            private var visited = false

            override fun step(): File? {
                if (visited) return null
                visited = true
                return root
            }
        }

        /**
         * A node corresponding to a directory, walked top-down:
         *  - The first time, the directory itself is returned;
         *  - Then the files inside are walked, one by one;
         *  - When all its files were returned, [onLeave] is called and the node is finished.
         */
        inner class TopDownDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {

            // How many files have already been returned
            private var filesIndex = 0

            /**
             * If onEnter rejects the directory, this stays true, but step returns null and the
             * node is popped, so it is never stepped again.
             */
            private var atFirst = true
            private var files: Array<out File>? = null

            override fun step(): File? {
                // 1) visit root directory
                if (atFirst) {
                    // A null onEnter accepts every directory.
                    if (onEnter?.invoke(root) ?: true) {
                        atFirst = false
                        return root
                    }
                    else {
                        // A rejected directory is skipped entirely: it is not returned, not
                        // listed, and onLeave is not called.
                        return null
                    }
                }

                // 2) visit nested files and directories
                files.let { files ->
                    val children = if (files == null) {
                        // Listing waits until the step after the directory itself was returned.
                        val rootFiles = root.listFiles()
                        if (rootFiles == null) {
                            // listFiles returns null when the directory cannot be read; onLeave
                            // still runs after onFail.
                            onFail?.invoke(root, FileAccessException(root, message = "Cannot list files in a directory"))
                        }
                        // An empty directory is left here without returning any child.
                        if ((rootFiles == null) || rootFiles.isEmpty()) {
                            onLeave?.invoke(root)
                            return null
                        }
                        // The listing is cached so later steps index into it instead of listing
                        // again.
                        this.files = rootFiles
                        rootFiles
                    }
                    else {
                        if (filesIndex >= files.size) {
                            // 3) no more files left to return, thus the directory is left
                            onLeave?.invoke(root)
                            return null
                        }
                        files
                    }

                    // Post-increment returns index 0, then 1, 2, and so on; the size check above
                    // stops it at the end.
                    return children[filesIndex++]
                }
            }
        }

        /**
         * A node corresponding to a directory, walked bottom-up:
         *  - First [onEnter] decides whether the directory is walked at all, then its files are listed;
         *  - The files inside are returned, one by one;
         *  - Then the directory itself is returned;
         *  - Finally [onLeave] is called and the node is finished.
         * If the files cannot be listed, [onFail] is called and only the directory itself is returned.
         */
        inner class BottomUpDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {

            // Whether the directory itself has been returned
            private var rootVisited = false
            // True if root could not be listed
            private var listFailed = false

            /**
             * This is the index of the next child to return.
             */
            private var filesIndex = 0

            // Files listed in this directory
            private var files: Array<out File>? = null

            /**
             * listFailed keeps a failed directory from being listed again on every later step,
             * since files stays null.
             */
            override fun step(): File? {
                // 1) enter the directory and list its files
                if (!listFailed && files == null) {
                    // A null onEnter accepts every directory.
                    if (onEnter?.invoke(root) ?: true) {
                        val rootFiles = root.listFiles()
                        if (rootFiles == null) {
                            onFail?.invoke(root, FileAccessException(root, message = "Cannot list files in a directory"))
                            // After a failed listing, the directory itself is still returned, with
                            // no children.
                            listFailed = true
                        }
                        else {
                            files = rootFiles
                        }
                    }
                    else {
                        // A rejected directory returns nothing, and onLeave is not called.
                        return null
                    }
                }

                // 2) visit nested files and directories
                files?.let { files ->
                    if (filesIndex < files.size) {
                        // Children, and through nextFile their whole subtrees, come out before the
                        // root.
                        return files[filesIndex++]
                    }
                }

                if (!rootVisited) {
                    // 3) no more files left to return, thus 'root' directory is returned
                    rootVisited = true
                    // The root is returned only after all of its children.
                    return root
                }

                // onLeave runs on the step after the root was returned, and also after a failed
                // listing.
                onLeave?.invoke(root)
                return null
            }
        }
    }
}
