/*
 * Reads a labeled CSV of record pairs and reports, for six attribute columns, the average
 * Jaro-Winkler score between each column and its partner seven columns to the right. LoadFile must
 * run first, then CountSimilarity, which fills atrSimilarity and VERSEPAIR, then valid, which
 * prints the averages.
 */
package currency;

import Util.JaroWinklerDistance;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class FindGEDbyCO {
	
	public ArrayList<String> atrList;
	public HashMap<String,Double> atrSimilarity;
	public ArrayList<HashMap<String,String>> train_pair;
	public int PAIRNUM=0;
	public int VERSEPAIR=0;
	
	public FindGEDbyCO() {
		atrList=new ArrayList<>();
		atrSimilarity=new HashMap<>();
		train_pair=new ArrayList<>();
	}

	public static void main(String[] args) throws IOException {
		FindGEDbyCO fgc=new FindGEDbyCO();
		fgc.LoadFile("itam_train_magellan.csv");
		fgc.CountSimilarity();
		fgc.valid();
	}
	
	public void LoadFile( String filename) throws IOException {

		FileInputStream filein = new FileInputStream(filename);
		BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
		String line = null;
		// The first line is the header; it must be present, since its fields become atrList and
		// name every later column.
		line = buffers.readLine();
		String[] msg=line.split(",");
		for(int i=0;i<msg.length;i++)
			atrList.add(msg[i]);
		while ((line = buffers.readLine()) != null) {
			msg = line.split(",");
			HashMap<String,String> entity = new HashMap<String,String>();
			for (int i = 0; i < msg.length; i++) {
				// Each row maps header names to fields by position, so a row with more fields than
				// the header fails here.
				entity.put(atrList.get(i), msg[i]);
			}
			train_pair.add(entity);
		}
		buffers.close();
	}
	
	public void valid() {
		System.out.println("atr size: "+atrList.size());
		System.out.println("verse pair  size: "+VERSEPAIR);
		for(String atr:atrSimilarity.keySet()) {
			// Prints each sum divided by VERSEPAIR, which is the mean score over all rows; with no
			// rows the map is empty and nothing is printed.
			System.out.println(" atr : "+atr+ "  sim :"+atrSimilarity.get(atr)/VERSEPAIR);
		}
		
	}
	
	public void CountSimilarity() {
		JaroWinklerDistance distance=new JaroWinklerDistance();
		for(int i=0;i<train_pair.size();i++) {
			HashMap<String,String> entity=train_pair.get(i);
			// the label column has to be a number
			Integer.valueOf(entity.get(atrList.get(19)));
			// The header needs at least 20 columns; a row whose column 19 does not parse aborts
			// the whole loop, so VERSEPAIR ends as the row count.
			VERSEPAIR++;
			// Columns 3 to 8 are each compared with the column seven places on (3 with 10, up to 8
			// with 15), and the scores are summed under the left column's name.
			for(int j=3;j<=8;j++) {
				double sim=distance.getJaroWinklerDistance(entity.get(atrList.get(j)), entity.get(atrList.get(j+7)));
				if(atrSimilarity.get(atrList.get(j))==null) {
					atrSimilarity.put(atrList.get(j), sim);
				}
				else {
					double oldSim=atrSimilarity.get(atrList.get(j));
					atrSimilarity.put(atrList.get(j), oldSim+sim);
				}
			}
		}
	}
	
}
