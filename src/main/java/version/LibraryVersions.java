/*
 * Flattens a set of LibraryVersion values into one fixed string at construction and keeps it
 * alongside a VersionAdapter.
 */
package version;

import java.util.Iterator;
import java.util.Set;

// 类：表示库的版本列表
public final class LibraryVersions {
  // 存储库版本列表的字符串
  public final String libraryVersionList;
  // 关联的 VersionAdapter
  public final VersionAdapter listener;

  // 构造函数
  public LibraryVersions(Set<LibraryVersion> programs, VersionAdapter listener) {
    // 将库版本集合转换为字符串
    this.libraryVersionList = joinLibraryVersions(programs);
    // 保存关联的 VersionAdapter
    this.listener = listener;
  }

  // 将库版本集合转换为 "名称/版本" 以空格分隔的字符串
  public static String joinLibraryVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder out = new StringBuilder();
    for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
      LibraryVersion version = iterator.next();
      out.append(version.libraryName).append('/').append(version.version);
      // The space goes in only when another element follows, so there is no trailing space. For
      // example, entries a 1.0 and b 2.0 give "a/1.0 b/2.0" in the set's iteration order, and an
      // empty set gives "".
      if (iterator.hasNext()) {
        out.append(' ');
      }
    }
    return out.toString();
  }
}
