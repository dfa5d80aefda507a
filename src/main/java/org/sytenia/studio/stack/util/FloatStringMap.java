/*
 * Maps String keys to float values in a chained hash table whose length is always a power of two.
 * put mixes the key's hashCode with mixHash, picks a bucket with hash & (length - 1), overwrites a
 * matching entry or prepends a new MapEntry, and grows the table first once the count passes
 * threshold. get walks the same chain and returns 0 when the key is absent, so a missing key and a
 * stored 0 look the same. clear empties the buckets but keeps the current table length.
 */
package org.sytenia.studio.stack.util;

import java.util.Arrays;

public final class FloatStringMap{
    private transient MapEntry[] table=EMPTY_TABLE;
    private transient int size;
    /**
     * Starting at -1 makes the very first put resize, so the shared EMPTY_TABLE is replaced before
     * anything is written into it.
     */
    private transient int threshold=-1;
    private transient MapEntry nullKeyEntry;

    private static final MapEntry[] EMPTY_TABLE=new MapEntry[2];

    /**
     * Scrambles the hashCode with shift, add and xor steps so the low bits used for the bucket
     * index also depend on the high bits.
     */
    private static int mixHash(int h){
        h+=h<<15^0xFFFFCD7D;
        h^=h>>>10;
        h+=h<<3;
        h^=h>>>6;
        h+=(h<<2)+(h<<14);
        h^=(h>>>16);
        return h;
    }

    private static int hashOf(Object k){
        return mixHash(k.hashCode());
    }

    private void insertEntry(String key,float value,int hash,int slot){
        table[slot]=new MapEntry(key,value,hash,table[slot]);
    }

    // 테이블을 두 배로 늘리고 각 버킷의 항목을 하위/상위 버킷으로 나눈다
    private MapEntry[] resize(){
        MapEntry[] a=table;
        int n=a.length;
        if(n==1073741824) return(a);
        MapEntry[] b=createTable(2*n);
        MapEntry[] src=a;
        MapEntry[] dest=b;
        if(size!=0){
            for(int j=0;j<n;++j){
                MapEntry e=src[j];
                if(e!=null){
                    int h0=e.hash&n;
                    dest[j|h0]=e;
                    MapEntry lastRun=null;
                    MapEntry prev=e;
                    // lastRun is the tail of the previous run, which has the opposite bit and so
                    // belongs to the same new bucket as e2. Trace for chain A(0), B(1), C(0): A
                    // goes to j, B goes to j|n, A.next becomes C, and B.next is cut to null.
                    for(MapEntry e2=e.next;e2!=null;prev=e2,e2=e2.next){
                        int h2=e2.hash&n;
                        if(h2!=h0){
                            if(lastRun==null){
                                dest[j|h2]=e2;
                            }else{
                                lastRun.next=e2;
                            }
                            lastRun=prev;
                            h0=h2;
                        }
                    }
                    if(lastRun!=null){
                        lastRun.next=null;
                    }
                }
            }
        }
        return(b);
    }

    private MapEntry[] createTable(int size){
        MapEntry[] result=new MapEntry[size];
        table=result;
        // Sets the threshold to three quarters of the length, so a table of 4 holds 4 entries and
        // grows to 8 on the fifth insert.
        this.threshold=(size>>1)+(size>>2);
        return(result);
    }

    public float get(String key){
        if(key!=null){
            int h= hashOf(key);
            MapEntry[] a=table;
            for(MapEntry e=a[h&(a.length-1)];e!=null;e=e.next){
                String k1=e.key;
                // The reference check skips equals when the same String instance is looked up
                // again.
                if(k1==key||e.hash==h&&key.equals(k1)){
                    return e.value;
                }
            }
            return 0;
        }else{
            MapEntry e=nullKeyEntry;
            return e==null?0:e.value;
        }
    }

    public void clear(){
        if(size!=0){
            Arrays.fill(table,null);
            size=0;
            nullKeyEntry=null;
        }
    }

    public void put(String key,float value){
        if(key!=null){
            int h= hashOf(key);
            MapEntry[] a=table;
            int i=h&(a.length-1);
            for(MapEntry e=a[i];e!=null;e=e.next){
                if(e.hash==h&&key.equals(e.key)){
                    e.value=value;
                    return;
                }
            }
            // size is compared before it is incremented. resize has already installed the new
            // table through createTable, so the index must be recomputed against the new length
            // before insertEntry writes to the table field.
            if(size++>threshold){
                MapEntry[] newTab=resize();
                i=h&(newTab.length-1);
            }
            insertEntry(key,value,h,i);
        }
    }
}
