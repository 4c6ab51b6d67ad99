/*
 * Loads a space-separated vertex file (an id followed by attribute strings) and an edge file, then
 * scores each attribute position with Jaro-Winkler similarity twice: once over pairs of vertices
 * that share a source vertex through labelled edges, and once over a capped sample of arbitrary
 * vertex pairs. showSim averages both sums and records in atrNeedAjust the positions where
 * neighbours score lower than the sample. A second path groups vertex ids by name, keeps per group
 * the positions whose values agree (findAtr), and intersects those sets (deduceAtr). All methods
 * share state through public maps, so loadV and loadE must run before the counting methods, and
 * those before showSim.
 */
package fenbevio;

import Util.JaroWinklerDistance;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Compares attribute similarity between vertices to find GED attributes.
 *
 */
public class FindGED {
    //use for read equal class from file
    public HashMap<Integer, ArrayList<Integer>> equalClass = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Maps the zero-based line index of the class file to the class number on that line;
     * equalClass holds the inverse grouping.
     */
    public HashMap<Integer, Integer> entityClassMap = new HashMap<Integer, Integer>();
    //use to find the similarity between vertex
    public HashMap<Integer, ArrayList<String>> playerV = new HashMap<Integer, ArrayList<String>>();
    /**
     * Source vertex id to the targets of its edges with a nonzero label; a repeated edge adds its
     * target again.
     */
    public HashMap<Integer, ArrayList<Integer>> playerE = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Running sums of similarity per attribute position k, not averages until showSim divides
     * them.
     */
    public HashMap<Integer, Double> atrSimilarity_verse = new HashMap<Integer, Double>();
    public HashMap<Integer, Double> atrSimilarity_all = new HashMap<Integer, Double>();
    /**
     * Counts every single attribute comparison over all positions, not vertex pairs. For example,
     * 3 attributes and 2 vertex pairs give 6, so a position scoring 1.0 in both pairs averages 2/6
     * in showSim.
     */
    public int verse_pair = 0;
    public int all_pair = 0;
    //use for computing the attribute candidate
    public HashMap<String, ArrayList<Integer>> playermap = new HashMap<String, ArrayList<Integer>>();
    /**
     * Sequential group index to the vertex ids sharing a name, numbered in playermap's iteration
     * order.
     */
    public HashMap<Integer, ArrayList<Integer>> playerClass = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Group index to the attribute positions on which the group's members agree, filled by
     * findAtr.
     */
    public HashMap<Integer, ArrayList<Integer>> playerAtr = new HashMap<Integer, ArrayList<Integer>>();
    //the attribute which could lead to alias
    public ArrayList<Integer> atrNeedAjust = new ArrayList<Integer>();

    /**
     * init the entityClassMap which vertex belong which class.
     *
     * @param filename
     * @throws IOException
     */
    public void GetEqualFromFile(String filename) throws IOException {
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
        String line = null;
        int index = 0;
        while ((line = buffers.readLine()) != null) {
            // Each line must hold only an integer, otherwise NumberFormatException is thrown; the
            // line's zero-based position becomes the entity id.
            Integer classNo = Integer.valueOf(line);
            entityClassMap.put(index, classNo);
            //collect all entity to each class
            ArrayList<Integer> curClass = new ArrayList<Integer>();
            if (equalClass.get(classNo) != null) {
                curClass = equalClass.get(classNo);
            }
            curClass.add(index);
            equalClass.put(classNo, curClass);
            index++;
        }
        buffers.close();
    }

    /**
     * help to debug.
     *
     * @param equalClass
     */
    public void showClass(HashMap<Integer, ArrayList<Integer>> equalClass) {
        for (Integer classNo : equalClass.keySet()) {
            System.out.println("classNo: " + classNo);
            System.out.println("class contains: " + equalClass.get(classNo) + "\n");
        }
    }

    /**
     * put all vertex with different id of same name to same class.
     *
     * @param filename
     * @throws IOException
     */
    public void GetEqualFromVFile(String filename) throws IOException {
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
        String line = null;
        // Only used after reading, to number the name groups.
        int index = 0;
        while ((line = buffers.readLine()) != null) {
            // msg[1] must exist or an ArrayIndexOutOfBoundsException is thrown; only the second
            // token is taken as the name, so a name containing a space is cut at the first space.
            String[] msg = line.split(" ");
            Integer pNo = Integer.valueOf(msg[0]);
            //get name
            String playerName = msg[1];
            ArrayList<Integer> pArray = new ArrayList<Integer>();
            if (playermap.get(playerName) != null) {
                pArray = playermap.get(playerName);
            }
            //add the vertex id
            pArray.add(pNo);
            playermap.put(playerName, pArray);
        }
        buffers.close();
        // Group numbers follow HashMap iteration order, so they are not tied to the order of names
        // in the file.
        for (String name : playermap.keySet()) {
            playerClass.put(index++, playermap.get(name));
        }
    }

    /**
     * load vertex info from file
     *
     * @param filename
     * @throws IOException
     */
    public void loadV(String filename) throws IOException {
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
        String line = null;
        while ((line = buffers.readLine()) != null) {
            String[] msg = line.split(" ");
            Integer vNo = Integer.valueOf(msg[0]);
            ArrayList<String> atrArray = new ArrayList<String>();
            // Tokens after the id keep their order, and their list position is the attribute index
            // k used by every later method; a repeated id replaces the earlier line.
            for (int i = 1; i < msg.length; i++) {
                atrArray.add(msg[i]);
            }
            playerV.put(vNo, atrArray);
        }
        buffers.close();
    }

    /**
     * load edges with a nonzero label from file
     *
     * @param filename
     */
    public void loadE(String filename) throws IOException {
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
        String line = null;
        while ((line = buffers.readLine()) != null) {
            String[] msg = line.split(" ");
            // The third token is the label, so each edge line needs at least three integer tokens.
            Integer e_lable = Integer.valueOf(msg[2]);
            //skip edges labelled 0
            if (e_lable == 0) {
                continue;
            }
            // Edges are stored under the source only; the target never gets an entry for the
            // reverse direction.
            Integer v1 = Integer.valueOf(msg[0]);
            Integer v2 = Integer.valueOf(msg[1]);
            ArrayList<Integer> curEdge = new ArrayList<Integer>();
            if (playerE.get(v1) != null) {
                curEdge = playerE.get(v1);
            }
            curEdge.add(v2);
            playerE.put(v1, curEdge);
        }
        buffers.close();
    }

    /**
     * For each source vertex, every unordered pair of its targets is compared position by
     * position, giving n(n-1)/2 pairs for n targets, e.g. 3 pairs for 3 targets. Both targets must
     * be in playerV and the second must have at least as many attributes as the first.
     */
    public void countSimVerse() {
        //use jarowinkler
        JaroWinklerDistance distance = new JaroWinklerDistance();
        for (Integer v1 : playerE.keySet()) {
            ArrayList<Integer> edge = playerE.get(v1);
            //compare each two of the node connect with current node
            for (int i = 0; i < edge.size() - 1; i++) {
                int p1No = edge.get(i);
                ArrayList<String> p1Info = playerV.get(p1No);
                for (int j = i + 1; j < edge.size(); j++) {
                    int p2No = edge.get(j);
                    ArrayList<String> p2Info = playerV.get(p2No);
                    for (int k = 0; k < p1Info.size(); k++) {
                        double sim = distance.getJaroWinklerDistance(p1Info.get(k), p2Info.get(k));
                        if (atrSimilarity_verse.get(k) == null) {
                            atrSimilarity_verse.put(k, sim);
                            verse_pair++;
                        } else {
                            double oldSim = atrSimilarity_verse.get(k);
                            atrSimilarity_verse.put(k, sim + oldSim);
                            verse_pair++;
                        }
                    }
                }

            }
        }
    }

    /**
     * The counter spans both loops and counts ordered pairs with different ids, so both (a,b) and
     * (b,a) can be sampled; only the first 1000 pairs in map iteration order are compared.
     */
    public void countSimALL() {
        int count = 0;
        JaroWinklerDistance distance = new JaroWinklerDistance();
        for (Integer v1 : playerV.keySet()) {
            // Leaves the outer loop once the inner loop has pushed count past 1000.
            if (count > 1000) {
                break;
            }
            ArrayList<Integer> edge = playerE.get(v1);
            //compare pairs of vertices in the graph, at most 1000 pairs
            for (Integer v2 : playerV.keySet()) {
                if (v1 == v2) continue;
                ++count;
                // count is raised before the check, so pairs 1 to 1000 are compared and the 1001st
                // ends the scan.
                if (count > 1000) {
                    break;
                }
                //get attr info
                ArrayList<String> p1Info = playerV.get(v1);
                ArrayList<String> p2Info = playerV.get(v2);

                for (int k = 0; k < p1Info.size(); k++) {
                    double sim = distance.getJaroWinklerDistance(p1Info.get(k), p2Info.get(k));
                    if (atrSimilarity_all.get(k) == null) {
                        atrSimilarity_all.put(k, sim);
                        all_pair++;
                    } else {
                        double oldSim = atrSimilarity_all.get(k);
                        atrSimilarity_all.put(k, sim + oldSim);
                        all_pair++;
                    }
                }
            }
        }
    }

    /**
     * print averaged similarities and collect attributes whose neighbour similarity is below the overall one.
     */
    public void showSim() {
        System.out.println("[verse]");
        for (Integer atr : atrSimilarity_verse.keySet()) {
            // Each position's sum is divided by the total comparisons across all positions, not by
            // that position's own count.
            System.out.println(" atr : " + atr + "  sim :" + atrSimilarity_verse.get(atr) / verse_pair);
        }
        System.out.println("[all]");
        for (Integer atr : atrSimilarity_all.keySet()) {
            System.out.println(" atr : " + atr + "  sim :" + atrSimilarity_all.get(atr) / all_pair);
        }

        for (Integer atr : atrSimilarity_verse.keySet()) {
            double versim = atrSimilarity_verse.get(atr) / verse_pair;
            // Every position seen in the neighbour pass must also have been seen in the overall
            // pass, or unboxing the missing value throws.
            double allsim = atrSimilarity_all.get(atr) / all_pair;
            // A position where connected vertices agree less than arbitrary ones is flagged, e.g.
            // versim 0.4 against allsim 0.6 adds it.
            if (versim < allsim) {
                atrNeedAjust.add(atr);
            }
        }
        System.out.println("shoule adjust : " + atrNeedAjust);
    }

    /**
     * attr candidate for each vertex class.
     *
     * @param playerClass
     */
    public void findAtr(HashMap<Integer, ArrayList<Integer>> playerClass) {
        // Each group starts with every position of its first member and loses a position whenever
        // two consecutive members differ there; since agreement chains, a kept position has one
        // value across the whole group. A one-member group keeps all positions; an empty group
        // throws at get(0).
        for (Integer classNo : playerClass.keySet()) {
            //all attr are candidate
            ArrayList<Integer> curAtr = new ArrayList<Integer>();
            ArrayList<Integer> classPlayer = playerClass.get(classNo);
            ArrayList<String> atrP0 = playerV.get(classPlayer.get(0));
            //init attr
            for (int j = 0; j < atrP0.size(); j++) {
                curAtr.add(j);
            }
            for (int i = 0; i < classPlayer.size() - 1; i++) {
                //attr for player i
                ArrayList<String> atrP1 = playerV.get(classPlayer.get(i));
                //attr for player i+1
                ArrayList<String> atrP2 = playerV.get(classPlayer.get(i + 1));
                //is differernt ,not a candidate anymore
                for (int j = 0; j < atrP1.size(); j++) {
                    if (!atrP1.get(j).equals(atrP2.get(j))) {
                        //remove by position, not by value
                        int atrindex = curAtr.indexOf(j);
                        // A position already removed is not found again, so later mismatches on it
                        // change nothing.
                        if (atrindex != -1) {
                            curAtr.remove(atrindex);
                        }
                    }

                }
            }
            //candidate for the class
            playerAtr.put(classNo, curAtr);
        }
        //display
        for (Integer classNo : playerAtr.keySet()) {
            System.out.println("classNo: " + classNo);
            System.out.println(playerAtr.get(classNo));
        }
    }

    /**
     * use for deduce the GED atr in playerAtr Map
     */
    public void deduceAtr() {
        //GED attr
        ArrayList<Integer> atrCandidate = new ArrayList<Integer>();
        boolean init = true;
        // Intersects the candidate lists of all groups; on the first group retainAll keeps
        // everything, and an empty playerAtr prints an empty list.
        for (Integer classNo : playerAtr.keySet()) {
            //init with a copy of the first class's list, so playerAtr is left as it is
            if (init) {
                atrCandidate.addAll(playerAtr.get(classNo));
                init = false;
            }
            atrCandidate.retainAll(playerAtr.get(classNo));
            System.out.println("[process]:" + atrCandidate);
        }
        System.out.println("GED: " + atrCandidate);
    }

    /**
     * Expects the vertex file as the first argument and the edge file as the second, and runs only
     * the similarity path; the name-grouping methods are not called here.
     */
    public static void main(String[] args) throws IOException {
        FindGED fg = new FindGED();
        fg.loadV(args[0]);
        System.out.println("read v");
        fg.loadE(args[1]);
        System.out.println("read e");
        fg.countSimVerse();
        System.out.println("count verse");
        fg.countSimALL();
        System.out.println("count all");
        fg.showSim();

    }

}
