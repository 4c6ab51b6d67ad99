/*
 * Builds entities, each a map from time index to value, then tries every permutation of the time
 * indices to see which value-before-value relations the entities agree on. GenerateEntity draws
 * values from valuemap that never move backwards in that list, and GenerateEntityFromFile reads
 * them from a file; both also fill valueSet and seed valuePair. GetFullOrder or
 * GetOrderByMulTimeGroup fill timeArray. CurrencyOrder then walks each permutation and records,
 * for every entity value, the values before and after it, and hands that Order map to
 * findCurrencyOrder. From there GetOrderRes sums pair counts and CountOrderBySum prints the
 * relations only when every pair points one way.
 */
package currency;

import Util.Order;
import Util.ValuePair;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * 构造实体e1 e2 e3 e4....
 *
 * 生成相对排列
 */
public class GetOrder {
    /**
     * Permutations of time indices; CurrencyOrder reads each one as the order in which an entity's
     * fields are visited.
     */
    public HashSet<int[]> timeArray = new HashSet<>();  // 顺序
    /**
     * Every distinct value placed in any entity, collected so GenerateValueMap can pair them.
     */
    public HashSet<String> valueSet = new HashSet<>();
    HashMap<String, Order> allco = new HashMap<>();
    /**
     * One map per entity: the key is a time index (or a column number for file input), the value
     * is what the entity holds there.
     */
    List<HashMap<Integer, String>> entityList = new ArrayList<>();


    // 生成时间向量 entityNum 实体的个数  timeNum向量长度
    static  int entityNum = 10, timeNum = 2;
    /**
     * Number of disjoint index blocks GetOrderByMulTimeGroup builds.
     */
    static int timeGroup = 3;  // 不同的顺序


    // 候选值
    List<String> valuemap = Arrays.asList("a1", "a2", "a3", "a4", "a5");

    // 无向图的定义两两之间值的关系，默认全部为0
    // 定义时候将a1 a2 与 a2 a1 均放到hashmap中
    static HashMap<ValuePair, Integer> valuePair;

    // the times 0..timeNum-1 that GenerateEntity uses
    int[] time = GenerateTimeArray(0);

    HashMap<int[], ArrayList<HashMap<int[], HashSet<ValuePair>>>> mulResOrder ; // 每组时间下 有多属性多组结果 每个结果书多对对象

    /**
     * valuePair is static, so each new instance clears the relations left by the previous one.
     */
    public GetOrder() {
        // 每次构造时重置值之间的关系
        valuePair = new HashMap<>();
    }

    public static void main(String[] args) throws IOException {
        long startTime = System.currentTimeMillis();  // 计时开始
        // 初始化实体
        GetOrder go = new GetOrder();
        // Entities must exist before CurrencyOrder runs, since each permutation is applied to
        // entityList.
        go.GenerateEntity();
        System.out.println("==========go.GenerateEntity()==============");


        // 获取所有的时间顺序
        go.timeArray = go.GetFullOrder(go.time);
        System.out.println("==========GetFullOrder()==============");


        // 获取每个时间顺序中的相对顺序
        go.CurrencyOrder();
        System.out.println("==========CurrencyOrderSingle();==============");

        long endTime = System.currentTimeMillis(); //计时结束
        System.out.println("program runtime: " + (endTime -startTime) + "ms");

    }

    // 根据时间组号生成连续的时间下标数组
    public int[] GenerateTimeArray(int timeGroup) {
        // Block g starts at g*timeNum, so blocks for different groups never overlap.
        int start = timeGroup*timeNum;
        int i = start;
        int[] time = new int[timeNum];

        for(int j = 0; j < timeNum; j++) {
            time[j] = i;
            i++;
        }
        return time;
    }


    /**
     * With timeGroup 3 and timeNum 2 this builds [0,1], [2,3] and [4,5], and each is permuted into
     * timeNum! orders, which all go into timeArray.
     */
    public void GetOrderByMulTimeGroup() {
        // 生成多组时间
        for(int i = 0; i < timeGroup; i++) {
            // 生成一定长度数组
            int[] time = GenerateTimeArray(i);
            // Each block's permutations are new arrays, so they pile up in timeArray beside those
            // from earlier blocks.
            timeArray.addAll(GetFullOrder(time));
        }


    }

// 根据输入的value生成任意两点对
    public void GenerateValueMap() {
        // Visits every ordered pair of distinct values, so both (s,t) and (t,s) get an entry of 0;
        // entries already present keep their counts.
        for(String s: valueSet) {
            for(String t: valueSet) {
                // Both loops walk the same set, which holds one object per distinct string, so
                // this reference check acts as a content check.
                if(s != t) {
                    ValuePair v = new ValuePair(s, t);
                    ValuePair v2 = new ValuePair(t, s);
                    if(!valuePair.containsKey(v)) {
                        valuePair.put(v, 0);
                    }
                    if(!valuePair.containsKey(v2)) {
                        valuePair.put(v2, 0);
                    }
                }
            }
        }
    }


    // 随机生成实体
    public void GenerateEntity() {
        // j advances only when a draw is accepted, so the inner loop keeps retrying until the
        // entity has timeNum values.
        for(int i = 0; i < entityNum; i++) {
            HashMap<Integer, String> entity = new HashMap<>();  // 实体e 默认为时间1升序 每一个实体是一个hashmap

            // 这里为了产生更合理的时间向量 我是这样设计的现在
            // 首先以valuemap 中的元素为0号下标 随机产生一个索引
            // 1号及以后时间下标向量的摄取必须满足是当前元素以后的点
            // 0 a1 a2 a3 a4 a5
            // 比如 1--》 a2 由于是单调递增的那么接下来产生的随机值必须是2345中的一个值
            for(int j = 0; j < timeNum;) {
                // For j>0 a draw is kept only if its position in valuemap is at least that of the
                // value at j-1, so values never go backwards but may repeat; after a2 (position 1)
                // only a2..a5 are accepted.
                int a = (int) (Math.random()*valuemap.size());
                if(j == 0) {
                    entity.put(j++, valuemap.get(a));
                    valueSet.add(valuemap.get(a));
                }else if(a >= valuemap.indexOf(entity.get(j-1))) {
                    entity.put(j++, valuemap.get(a));
                    valueSet.add(valuemap.get(a));
                }

            }

            entityList.add(entity);
        }

        for(HashMap<Integer, String> entity: entityList) {
            System.out.println("entity is :" + entity.toString());
        }

        // 生成值之间的map
        GenerateValueMap();

    }


    //读取文件生成实体
    public void GenerateEntityFromFile(String filename) throws IOException {
        // Each line becomes one entity whose comma-separated fields sit under keys 0,1,2,...; an
        // index beyond a short line reads back as null in CurrencyOrder.
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));

        String line = null;
        while((line = buffers.readLine()) != null) {
            String[] msg = line.split(",");
            HashMap<Integer, String> entity = new HashMap<>();  // 实体e 默认为时间1升序

            for(int i = 0; i < msg.length; i++) {
                entity.put(i, msg[i]);
                valueSet.add(msg[i]);
            }

            entityList.add(entity);
        }
        buffers.close();

        for(HashMap<Integer, String> entity: entityList) {
            System.out.println("entity is :" + entity.toString());
        }

        // 生成值之间的map
        GenerateValueMap();


    }



// 获取时间中的相对排列 一次只能取单个时间向量
    public void CurrencyOrder() {
           // A fresh Order map is built per permutation, so counts never carry over between
           // permutations.
           for(int[] a: timeArray) {
               System.out.println("当前时间排序： --->");
               for(int i = 0; i < a.length; i++) {
                   System.out.print(a[i]);
               }
               System.out.print("\n");

               // 当前时间中的相对顺序初始化 初始化某key全为0
               HashMap<String, Order> co = new HashMap<>();

               // For entity {0:a1,1:a3} and a=[1,0], a3 is read first and gets a1 as a later (cur)
               // value, then a1 gets a3 as an earlier (old) value.
               for(HashMap<Integer, String> e: entityList) {
                   for(int i = 0; i < a.length; i++) {
                       // 初始化顺序
                       if(!co.keySet().contains(e.get(a[i]))) {
                           // One Order per distinct value, shared by all entities, so it gathers
                           // that value's neighbours across the whole entityList.
                           Order o = new Order(e.get(a[i]));
                           co.put(e.get(a[i]), o);
                       }
                       Order currentEntity = co.get(e.get(a[i]));

                       // 先对大部分都加进去，最后在统一统计 优化策略是全部都加同时排序
                       // 当前时间排序中这个值后面的值均是他的current sequence
                       for(int j = i+1; j < a.length; j++) {
                           // Equal values at two positions are not recorded as related to
                           // themselves.
                           if(!Objects.equals(e.get(a[j]), e.get(a[i]))) {
                               currentEntity.AddCur(e.get(a[j]));
                           }
                       }
                       // 当前时间排序中这个值前面的值均是他的older sequence
                       for(int end = i-1; end >= 0; end--) {
                           if(!Objects.equals(e.get(a[end]), e.get(a[i]))) {
                               currentEntity.AddOld(e.get(a[end]));
                           }

                       }
                   }
               }

               findCurrencyOrder(co, a);
           }

    }



    // 统计各值之间的相对顺序次数
    public static void GetOrderRes(HashMap<String, Order> co) {

        // Key (x,y) accumulates evidence that x comes before y.
        HashMap<ValuePair, Integer> sumOrder = new HashMap<>();

        for(String value: co.keySet()) {
            Order o = co.get(value);

            // 先统计发生次数
            //=========old==================================================
            for(String s: o.old.keySet()) {
                // An old entry s on value means s came before value, so it adds to (s,value); a
                // cur entry s adds to (value,s) below.
                int count = o.old.get(s);
                ValuePair v1 = new ValuePair(s, value);
                // Both branches give the same result, since on an empty map the key is always
                // absent.
                if(sumOrder.size() == 0) {
                    sumOrder.put(v1, count);
                }else {
                    if(!sumOrder.containsKey(v1)) {
                        sumOrder.put(v1, count);
                    }else {
                        int oldcount = sumOrder.get(v1);
                        sumOrder.put(v1, count+oldcount);
                    }
                }
            }
            //=======cur===================================
            for(String s: o.cur.keySet()) {
                ValuePair v1 = new ValuePair(value, s);


                int count = o.cur.get(s);
                if(!sumOrder.containsKey(v1)) {
                    sumOrder.put(v1, count);
                }else {
                    int oldcount = sumOrder.get(v1);
                    sumOrder.put(v1, count+oldcount);
                }

            }

        }


        CountOrderBySum(sumOrder);

    }

    /**
     * Every key scores max(forward,reverse)/(forward+reverse), and the sum is divided by the key
     * count: with (a1,a2)=3 and (a2,a1)=1 both keys score 0.75, the average is 0.75 and nothing is
     * printed. An empty map gives 0/0, which is NaN and never equals 1.
     */
    public static void CountOrderBySum(HashMap<ValuePair, Integer> sumOrder) {
        // 这里设计的算法比较简单

        // 关系使用set保存防止重复出现
        HashSet<ValuePair> orderString = new HashSet<>();

        // 计算正确率
        // 例如 a<b 的正确率  较多方向的次数/两个方向的总次数
        double correct = 0;


        for(ValuePair s: sumOrder.keySet()) {

            int positiveCount = sumOrder.get(s);

            // 取出当前数值以及逆序关系
            String oldStr = s.oldVal;
            String newStr = s.newVal;
            ValuePair v = new ValuePair(newStr, oldStr);
            // 默认逆序关系出现次数为0
            int verseCount = 0;
            if(sumOrder.containsKey(v)) {
                verseCount = sumOrder.get(v);
            }


            // 对于自己等于自己的情况就不处理 将值累加到  开始向量中即可
            if(oldStr.equals(newStr)) {
                // For (x,x) the reverse key is the key itself, so its count is doubled and the
                // reverse zeroed, scoring it 1.
                positiveCount += verseCount;
                verseCount = 0;

            }


                if(!orderString.contains(s)) {
                    int big = positiveCount>verseCount?positiveCount:verseCount;
                    // A key whose counts are both 0 divides 0 by 0, making correct NaN, which also
                    // blocks printing.
                    correct += (double)big/(verseCount+positiveCount);
                    orderString.add(s);
                }

        }

        correct = correct/sumOrder.keySet().size();

        HashSet<ValuePair> resOrder = new HashSet<>();
        if(correct==1) {
            System.out.println("correct is **** " + correct);
            // 找出顺序关系
            for(ValuePair s: sumOrder.keySet()) {

                int positiveCount = sumOrder.get(s);

                // 取出当前数值以及逆序关系
                String oldStr = s.oldVal;
                String newStr = s.newVal;
                ValuePair v = new ValuePair(newStr, oldStr);
                // 默认逆序关系出现次数为0
                int verseCount = 0;
                if(sumOrder.containsKey(v)) {
                    verseCount = sumOrder.get(v);
                }

                // Each pair keeps whichever direction has the larger count; a tie adds neither.
                if(positiveCount>verseCount) resOrder.add(s);
                else if(positiveCount<verseCount) resOrder.add(v);
            }
            System.out.println("找出来的偏序关系：==========");
            for(ValuePair s: resOrder) {
                System.out.println(s.toString());

            }
        }

    }



    // 根据输入的时间数组生成所有的时间全排列
    public HashSet<int[]> GetFullOrder(int[] time) {
        // Indices 0..timeNum-1 of time are permuted, so time is expected to hold timeNum entries.
        HashSet<int[]> timeArray = new HashSet<>();
        arrange(time, 0, timeNum-1, timeArray);
        return timeArray;
    }

    public void arrange(int[] arr, int start, int end, HashSet<int[]> timeArray) {
            // A finished permutation is copied because arr keeps being swapped; storing arr itself
            // would leave every entry pointing at one array.
            if(start == end) {
                int[] a = new int[arr.length];
                int i = 0;
                for(int num:arr) {
                    a[i++] = num;
                }
                timeArray.add(a);
            }

            // 按照顺序 每一个树上的树依次放到第一位 对剩下的元素做全排列
            for(int i = start; i <= end; i++) {
                // Each element takes position start in turn, the rest is permuted, then the swap
                // is undone so arr is restored for the next choice; [0,1] yields [0,1] and [1,0].
                swap(arr, start, i);  //  每次交换第一位
                arrange(arr, start+1, end, timeArray);
                swap(arr, start, i);
            }


    }


    static void swap(int[] arr, int i, int j) {
        int te = arr[i];
        arr[i] = arr[j];
        arr[j] = te;
    }


    /**
     * SumOrder runs on every Order before GetOrderRes reads their old and cur maps.
     */
    static void findCurrencyOrder(HashMap<String, Order> co, int[] time) {
        // 1.获得每个当前算子在当前时间下的相对顺序
        for(String value: co.keySet()) {
            Order o = co.get(value);
            o.SumOrder();
        }

        GetOrderRes(co);

    }

}
