/*
 * One node in a bucket chain of FloatStringMap. It holds the key, the cached mixed hash, a mutable
 * value and the link to the next node.
 */
package org.sytenia.studio.stack.util;

final class MapEntry {
    final String key;
    final int hash;
    MapEntry next;
    float value;

    MapEntry(String key,float value,int hash,MapEntry next){
        this.key=key;
        this.value=value;
        this.hash=hash;
        this.next=next;
    }
}
