/*
 * Walks an OrderedMap's link chain and hands out entries, keys or values, depending on kind, which
 * is fixed at construction. Every method delegates to one LinkIterator: next() reads its nextKey
 * and calls advance(), while hasNext() only queries it. remove() always throws, so the map cannot
 * be changed through this iterator.
 */
package collections;

import entries.MapEntry;

import java.util.Iterator;

import links.LinkIterator;

import markers.MappedMarker;

public final class EntryIterator implements Iterator<Object>, MappedMarker {

    // 类型标识：0 返回条目，1 返回键，其他返回值
    public final int kind;

    // 底层的链接迭代器
    public final LinkIterator source;

    // 构造函数
    public EntryIterator(OrderedMap map, int i) {
        this.kind = i;

        // 根据类型标识初始化底层迭代器
        switch (i) {
            // Every branch builds the same LinkIterator from the map's firstKey and entries with
            // argument 2, so kind only changes what next() returns.
            case 1:
                this.source = new LinkIterator(map.firstKey, map.entries, 2);
                break;
            case 2:
                this.source = new LinkIterator(map.firstKey, map.entries, 2);
                break;
            default:
                this.source = new LinkIterator(map.firstKey, map.entries, 2);
                break;
        }
    }

    // 判断是否有下一个元素
    @Override
    public boolean hasNext() {
        // 根据类型标识返回底层迭代器 hasNext 方法的结果
        switch (kind) {
            case 0:
                return this.source.hasNext();
            case 1:
                return this.source.hasNext();
            default:
                return this.source.hasNext();
        }
    }

    // 获取下一个元素
    @Override
    public Object next() {
        // 根据类型标识返回条目、键或值
        switch (kind) {
            case 0:
                LinkIterator entryIterator = this.source;
                // The key is read before advance() is called, so the entry pairs the key as it
                // stood before the call with the value of the link that advance() returns.
                Object key = entryIterator.nextKey;
                Object value = entryIterator.advance().value;
                // 创建包含键和值的条目对象
                return new MapEntry(3, key, value);

            case 1:
                LinkIterator keyIterator = this.source;
                Object nextKey = keyIterator.nextKey;
                keyIterator.advance();
                return nextKey;

            // Any kind other than 0 or 1 returns only the value.
            default:
                return this.source.advance().value;
        }
    }

    // 不支持的方法
    @Override
    public void remove() {
        // 根据类型标识抛出不支持的操作异常
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
