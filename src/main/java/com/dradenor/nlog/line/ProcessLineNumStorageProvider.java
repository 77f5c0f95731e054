package com.dradenor.nlog.line;

/**
 * Where a process line-number provider ({@link ProcessLineNumberProvider}) persists the next
 * unused line number, so numbering resumes after a restart instead of reissuing numbers.
 */
public interface ProcessLineNumStorageProvider {
    /** The next unused line number saved before, or the first number when none was saved. */
    long readLastUnusedLineNumToSp();

    void saveLastUnusedLineNumToSp(long lastUnusedLineNum);
}
