/*
 * Value object pairing a library name with its version string. Equality and the hash code depend
 * on both strings, and toString renders them in a braced field-list form. Construction rejects a
 * null version with a NullPointerException.
 */
package version;

import androidx.datastore.preferences.protobuf.s0_2;

// 表示一个库的名称及其版本信息
public final class LibraryVersion {
  // 库的名称
  public final String libraryName;
  // 库的版本号
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      if (libraryName.equals(other.libraryName) && version.equals(other.version)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the two string hashes with the multiplier 1000003: XOR the name hash with it,
    // multiply, then XOR with the version hash; int overflow simply wraps.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version=");
    return s0_2.s(version, "}", builder);
  }
}
