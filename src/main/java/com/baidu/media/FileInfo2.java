/*
 * Describes a named file with an optional display label and is built through Builder. When no
 * label was given, getLabel derives one from the name.
 */
package com.baidu.media;

import android.text.TextUtils;

import java.io.File;

public class FileInfo2 {
    private String name;
    private File file;
    private CharSequence label;
    private CharSequence placeholder;

    private FileInfo2(String name, File file, CharSequence label, CharSequence placeholder) {
        this.name = name;
        this.file = file;
        this.label = label;
        this.placeholder = placeholder;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public CharSequence getLabel() {
        // 未设置标签时根据名称生成
        if (TextUtils.isEmpty(label)) {
            // The derived label is stored back, so later calls return it without deriving it
            // again. Both null and an empty label count as unset.
            label = FileLabels.fromName(getName());
        }
        return label;
    }

    /**
     * Fields that are never set stay null in the built FileInfo2.
     */
    public static class Builder {
        private CharSequence label;
        private String name;
        private File file;
        private CharSequence placeholder;

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLabel(CharSequence label) {
            this.label = label;
            return this;
        }

        public FileInfo2 build() {
            return new FileInfo2(name, file, label, placeholder);
        }
    }
}
