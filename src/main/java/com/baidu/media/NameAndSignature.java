/*
 * Value pair of a descriptor name and a signature string; equality and hashing use both parts.
 */
package com.baidu.media;

public final class NameAndSignature {
    private final DescriptorName name;
    private final String signature;

    public NameAndSignature(DescriptorName name, String signature) {
        // Nulls are rejected here, so the null branches in hashCode never apply to a constructed
        // instance.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(signature, "signature");
        this.name = name;
        this.signature = signature;
    }

    public final DescriptorName getName() {
        return this.name;
    }

    public final String getSignature() {
        return this.signature;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // The class is final, so this instanceof check amounts to an exact class match.
        if (object instanceof NameAndSignature) {
            NameAndSignature nameAndSignature = (NameAndSignature) object;

            return Intrinsics.areEqual(this.name, nameAndSignature.name)
                    && Intrinsics.areEqual(this.signature, nameAndSignature.signature);
        }

        return false;
    }

    @Override
    public int hashCode() {
        DescriptorName name = this.name;
        int nameName = name != null ? name.hashCode() : 0;

        String signature = this.signature;
        int sign = signature != null ? signature.hashCode() : 0;

        // Uses the usual 31-based combination: a name hash of 5 and a signature hash of 7 give 5 *
        // 31 + 7 = 162.
        return (nameName * 31 + sign);
    }

    @Override
    public String toString() {
        return "NameAndSignature(name=" + this.name + ", signature=" + this.signature + ")";
    }
}
