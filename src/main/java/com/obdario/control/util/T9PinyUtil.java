/*
 * Matches keypad or typed-letter input against pinyin syllables. The first three methods turn
 * input into per-position candidate character codes: keypad digits become their letters, typed
 * letters become themselves, or raw codes are kept. The getPinyOnLetterIndex variants search a
 * newline-separated syllable string for those candidates. They take letterList in the shape both
 * converters produce, and _new also takes raw codes like those from getNumListToCharArray. Each
 * matcher tries whole-syllable initials first, then fallback scans, and returns a status with
 * matched syllable indexes (and, except _old, character offsets) or null.
 */
package com.obdario.control.util;

import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;

public class T9PinyUtil {
	/**
	 * Keeps each character's raw code in order, without any case change; _new compares these
	 * directly with syllable characters, so the typed character itself also counts as a match for
	 * its position. Returns null when StringUtil.StringEmpty reports the input empty.
	 */
	public static ArrayList<Integer> getNumListToCharArray(String inputLetterList){
		if(StringUtil.StringEmpty(inputLetterList)){
			return null;
		}
		
		ArrayList<Integer> numCharLetter = new ArrayList<Integer>(inputLetterList.length());
		for(int i=0;i<inputLetterList.length();i++){
			numCharLetter.add((int)inputLetterList.charAt(i));
		}
		return numCharLetter;
	}
	
	/**
	 * Upper-cases the input and wraps each character in its own one-element list, giving typed
	 * letters the same per-key shape as getNumberToCharArray; for example "zg" gives [[90],[71]].
	 */
	public static ArrayList<ArrayList<Integer>> getLetterListToCharArray(String inputLetterList){
		if(StringUtil.StringEmpty(inputLetterList)){
			return null;
		}
		
		inputLetterList = inputLetterList.toUpperCase();
		ArrayList<ArrayList<Integer>> numCharLetter = new ArrayList<ArrayList<Integer>>(inputLetterList.length());
		for(int i=0;i<inputLetterList.length();i++){
			ArrayList<Integer> itemList = new ArrayList<Integer>(1);
			itemList.add((int)inputLetterList.charAt(i) + 0);
			numCharLetter.add(itemList);
		}
		return numCharLetter;
	}
	
	// Maps each keypad digit 2-9 to the upper-case letter codes printed on that key
	public static ArrayList<ArrayList<Integer>> getNumberToCharArray(String inputNumber){
		
		// Any of 1, 0, * or # rejects the whole input with null; other characters outside 2-9
		// match no case below and produce an empty candidate list.
		if(inputNumber.indexOf("1")>-1 || inputNumber.indexOf("0")>-1 ||
				inputNumber.indexOf("*")>-1 || inputNumber.indexOf("#")>-1){
			return null;
		}
		char[] numChar = inputNumber.toCharArray();
		ArrayList<ArrayList<Integer>> numCharLetter = new ArrayList<ArrayList<Integer>>(inputNumber.length());
		for(int i=0;i<numChar.length;i++){
			ArrayList<Integer> itemList = new ArrayList<Integer>(3);
			// j runs 1 to 4, and three-letter keys skip j==4 with continue, which continues this
			// for loop rather than the switch.
			for(int j=1;j<5;j++){
				switch (numChar[i]) {
				case '2':
					if(j==4)continue;
					// For '2' the offset (50-50)*3 is 0, so j=1..3 gives 65-67 (A-C); for '6' the
					// offset is 12, giving 77-79 (M-O).
					itemList.add(64+(numChar[i]-50)*3+j);
					break;
				case '3':
					if(j==4)continue;
					itemList.add(64+(numChar[i]-50)*3+j);
					break;
				case '4':
					if(j==4)continue;
					itemList.add(64+(numChar[i]-50)*3+j);
					break;
				case '5':
					if(j==4)continue;
					itemList.add(64+(numChar[i]-50)*3+j);
					break;
				case '6':
					if(j==4)continue;
					itemList.add(64+(numChar[i]-50)*3+j);
					break;
				case '7':
					// '7' continues after O (79) with four codes, 80-83 (P-S).
					itemList.add(75+4+j);
					break;
				case '8':
					if(j==4)continue;
					// '8' adds 83+j for three codes, 84-86 (T-V).
					itemList.add(75+4+4+j);
					break;
				case '9': 
					// '9' takes the last four codes, 87-90 (W-Z).
					itemList.add(75+4+4+3+j);
					break;
				}
			}
			numCharLetter.add(itemList);
		}
		return numCharLetter;
	}
 
	
	/**
	 * Tries three strategies in turn and keeps the first that succeeds. A character matches a key
	 * if it is in that key's letter set or equals the raw code at the same position in numList.
	 * Returns {IndexStatus, indexList, pinyList}: indexList holds matched syllable indexes and
	 * pinyList holds offsets of matched characters in Piny, counting one newline between
	 * syllables. Returns null when indexList ends up empty.
	 */
	public static Object[] getPinyOnLetterIndex_new(String Piny,ArrayList<ArrayList<Integer>> letterList,ArrayList<Integer> numList) {
		try {
			String[] list=Piny.split("\\n");
			ArrayList<Integer> indexList=new ArrayList<Integer>(list.length);
			ArrayList<Integer> pinyList=new ArrayList<Integer>(list.length);
			boolean IsOK=false;
			int IndexStatus=-1;
			int allPinyIndex=0;
			// Initials strategy: each of the first letterList.size() syllables must start with its
			// key. For "ZHONG\nGUO" with keys from "ZG", pinyList becomes [0,6] (five letters plus
			// the newline) and status is 0 because every syllable was used; with keys "Z" alone,
			// status is 1.
			if(list.length>=letterList.size()){
				for(int i=0;i<letterList.size();i++){
					if(letterList.get(i).contains((int)list[i].charAt(0)) || (numList!=null && numList.get(i)==(int)list[i].charAt(0))){
						pinyList.add(allPinyIndex);
						indexList.add(i);
						IsOK=true;
						allPinyIndex=allPinyIndex+list[i].length()+1;
					}else{
						IsOK=false;
						break;
					}
				}
				if(!IsOK){
					indexList.clear();
				}else{
					IsOK=true;
					if(indexList.size()==list.length){
						IndexStatus=0;
					}else{
						IndexStatus=1;
					}
				}
			}
			
			// Consecutive strategy: keys match successive characters of a syllable and carry on
			// into the next syllable. A syllable matching nothing resets the run, and if a run was
			// under way, that same syllable is retried as a fresh start by decrementing i and
			// rewinding the offset.
			if(!IsOK){
				indexList.clear();
				pinyList.clear();
				ArrayList<Integer> pinyListTemp=new ArrayList<Integer>(5);
				ArrayList<Integer> pinyListTemp2=new ArrayList<Integer>(3);
				boolean nextComperLetter=false;
				int LetterIndex=0;
				allPinyIndex=0;
				for(int i=0,ss=list.length;i<ss;i++){
					boolean IsComperLetter=false;
					String PinyChar=list[i];
					int pinyItemIndex=-1;
					for(int p=0,sp=PinyChar.length();p<sp;p++){
						pinyItemIndex++;
						boolean IndexIsComperLetter=false;
						// Only j==LetterIndex is examined, since the loop always breaks after its
						// first pass. Once all keys are used, the body never runs and the scan of
						// this syllable stops.
						for(int j=LetterIndex,sj=letterList.size();j<sj;j++){
							if(letterList.get(j).contains((int)PinyChar.charAt(p)) || numList.get(j)==(int)PinyChar.charAt(p)){
								
								IndexIsComperLetter=true;
								IsComperLetter=true;
								pinyListTemp2.clear();
								// If the next syllable's initial could also take this key (and it
								// is neither the first nor the last key), the offset is held in
								// pinyListTemp2 and this syllable's scan stops so the next
								// syllable can claim the key. The held offset is dropped when that
								// initial then matches, and is kept on a later mismatch or when
								// the run ends with it pending.
								if(i+1<list.length && j+1<letterList.size() && j>0 && (letterList.get(j).contains((int)list[i+1].charAt(0)) ||  numList.get(j)==(int)list[i+1].charAt(0))){ 
									IndexIsComperLetter=false;
									nextComperLetter=true;
									pinyListTemp2.add(allPinyIndex + pinyItemIndex);
								}else{
									nextComperLetter=false;
									pinyListTemp.add(allPinyIndex + pinyItemIndex);
									LetterIndex++;
									
								}
								
							}else{
								if(nextComperLetter){
									LetterIndex++;
									pinyList.addAll(pinyListTemp2);
								}
								nextComperLetter=false;
								pinyListTemp2.clear();
							}
							
							break;
						}
						
						if(!IndexIsComperLetter){
							break;
						}
					}
					
					allPinyIndex=allPinyIndex+PinyChar.length()+1;
					if(!IsComperLetter){
						LetterIndex=0;
						if(indexList.size()>0){
							i--;
							allPinyIndex=allPinyIndex-PinyChar.length()-1;
						}
						indexList.clear();
						pinyList.clear();
					}else{
						indexList.add(i);
						pinyList.addAll(pinyListTemp);
					}
					pinyListTemp.clear();
					// Stops once every key is placed; trailing syllables are left out of
					// indexList, which yields status 2 below.
					if(LetterIndex>=letterList.size()){
						break;
					}
				}
				if(nextComperLetter && pinyListTemp2.size()>0){
					pinyList.addAll(pinyListTemp2);
				}
			
				// Success needs one offset per key. For "ZHONG\nGUO" with keys "ZHO", the run
				// stays in syllable 0, giving pinyList [0,1,2], indexList [0] and status 2.
				if(pinyList.size()==letterList.size()){
					if(indexList.size()==list.length){
						IndexStatus=0;
					}else{
						IndexStatus=2;
					}
					IsOK=true;
				}
			}
		
			// Prefix strategy: skips leading syllables that match nothing, then each syllable
			// contributes its longest prefix matching the next keys, and the scan ends at the
			// first later syllable contributing nothing. indexList gets the syllable index once
			// per matched character, so entries can repeat; status is 1 when the run starts at
			// syllable 0 and 2 otherwise.
			if(!IsOK){
				indexList.clear();
				pinyList.clear();
				boolean IsComperLetter=false;
				boolean indexComperLetter=false;
				int LetterIndex=0;
				int allPinyIndex1=0;
				int okCount=0;
				for(int j=0,ss=list.length;j<ss;j++){
					indexComperLetter=false;
					String PinyChar=list[j];
					int okLength=-1;
					int pinyItemIndex=-1;
					for(int p=0,sp=PinyChar.length();p<sp;p++){
						pinyItemIndex++;
						for(int i=LetterIndex,si=letterList.size();i<si;i++){
							if(LetterIndex>-1 && letterList.get(i).contains((int)PinyChar.charAt(p))){
								pinyList.add(allPinyIndex1+pinyItemIndex);
								okLength++;
							}else{
								okLength=-1;
							}
							break;
						}
						if(okLength==-1){
							break;
						}
						
						indexComperLetter=true;
						IsComperLetter=true;
						okLength=-1;
						LetterIndex++;
						
						if(j==0){
							IndexStatus=1;
						}else{
							if(IndexStatus==-1) IndexStatus=2;
						}
						indexList.add(j);
						
						if(LetterIndex>=letterList.size()){
							break;
						}
						
					}
					
					allPinyIndex1=allPinyIndex1+PinyChar.length()+1;
					if(IsComperLetter && !indexComperLetter){
						break;
					}
					
					if(indexComperLetter){
						okCount++;
					}
				
					if(LetterIndex>=letterList.size()){
						break;
					}
				}
				
				// Success needs every key placed and the last examined syllable to have matched;
				// status becomes 0 only when every syllable contributed.
				if(IsComperLetter && indexComperLetter && LetterIndex>=letterList.size()){
					if(okCount==list.length){
						IndexStatus=0;
					}else if(indexList.size()>=list.length && IndexStatus==-1){
						IndexStatus=1;
					}
				}else{
					indexList.clear();
				}
				
			}
			if(indexList.size()>0){
				return new Object[]{IndexStatus,indexList,pinyList};
			}
			return null;
		} catch (Exception E) {
			AppLogs.PrintException(E);
			return null;
		}
		 
	}
	
	/**
	 * Uses the same three strategies and result layout as getPinyOnLetterIndex_new, but keys match
	 * only their letter sets. In the consecutive strategy a deferred key is simply skipped rather
	 * than held. Exceptions are not caught here.
	 */
	public static Object[] getPinyOnLetterIndex(String Piny,ArrayList<ArrayList<Integer>> letterList) {
		String[] list=Piny.split("\\n");
		ArrayList<Integer> indexList=new ArrayList<Integer>(list.length);
		ArrayList<Integer> pinyList=new ArrayList<Integer>(list.length);
		boolean IsOK=false;
		int IndexStatus=-1;
		int allPinyIndex=0;
		if(list.length>=letterList.size()){
			for(int i=0;i<letterList.size();i++){
				if(letterList.get(i).contains((int)list[i].charAt(0))){
					pinyList.add(allPinyIndex);
					indexList.add(i);
					IsOK=true;
					allPinyIndex=allPinyIndex+list[i].length()+1;
				}else{
					IsOK=false;
					break;
				}
			}
			if(!IsOK){
				indexList.clear();
			}else{
				IsOK=true;
				if(indexList.size()==list.length){
					IndexStatus=0;
				}else{
					IndexStatus=1;
				}
			}
		}
		
		
		if(!IsOK){
			indexList.clear();
			pinyList.clear();
			boolean IsComperLetter=false;
			ArrayList<Integer> pinyListTemp=new ArrayList<Integer>(5);
			int LetterIndex=0;
			allPinyIndex=0;
			for(int i=0,ss=list.length;i<ss;i++){
				// Checked before each syllable, so scanning stops as soon as all keys are placed.
				if(LetterIndex>=letterList.size()){
					break;
				}
				IsComperLetter=false;
				String PinyChar=list[i];
				int pinyItemIndex=-1;
					for(int p=0,sp=PinyChar.length();p<sp;p++){
						pinyItemIndex++;
						boolean IndexIsComperLetter=false;
						
							for(int j=LetterIndex,sj=letterList.size();j<sj;j++){
								if(letterList.get(j).contains((int)PinyChar.charAt(p))){
									
									IndexIsComperLetter=true;
									IsComperLetter=true;
									if(i+1<list.length && j+1<letterList.size() && j>0 && letterList.get(j).contains((int)list[i+1].charAt(0))){ 
										IndexIsComperLetter=false;
									}else{
										pinyListTemp.add(allPinyIndex + pinyItemIndex);
										LetterIndex++;
									}
									
								}
								break;
							}
							
							if(!IndexIsComperLetter){
								break;
							}
					}
					
					allPinyIndex=allPinyIndex+PinyChar.length()+1;
					if(!IsComperLetter){
						LetterIndex=0;
						if(indexList.size()>0){
							i--;
							allPinyIndex=allPinyIndex-PinyChar.length()-1;
						}
						indexList.clear();
						pinyList.clear();
					}else{
						indexList.add(i);
						pinyList.addAll(pinyListTemp);
					}
					pinyListTemp.clear();
				
				
			}
			if(pinyList.size()==letterList.size()){
				if(indexList.size()==list.length){
					IndexStatus=0;
				}else{
					IndexStatus=2;
				}
				IsOK=true;
			}
		}
		
		
		if(!IsOK){
			indexList.clear();
			pinyList.clear();
			boolean IsComperLetter=false;
			boolean indexComperLetter=false;
			int LetterIndex=0;
			int allPinyIndex1=0;
			int okCount=0;
			for(int j=0,ss=list.length;j<ss;j++){
				indexComperLetter=false;
				String PinyChar=list[j];
				int okLength=-1;
				int pinyItemIndex=-1;
				for(int p=0,sp=PinyChar.length();p<sp;p++){
					pinyItemIndex++;
					for(int i=LetterIndex,si=letterList.size();i<si;i++){
						if(LetterIndex>-1 && letterList.get(i).contains((int)PinyChar.charAt(p))){
							pinyList.add(allPinyIndex1+pinyItemIndex);
							okLength++;
						}else{
							okLength=-1;
						}
						break;
					}
					if(okLength==-1){
						break;
					}
					
					indexComperLetter=true;
					IsComperLetter=true;
					okLength=-1;
					LetterIndex++;
					
					if(j==0){
						IndexStatus=1;
					}else{
						if(IndexStatus==-1) IndexStatus=2;
					}
					indexList.add(j);
					
					if(LetterIndex>=letterList.size()){
						break;
					}
					
				}
				
				allPinyIndex1=allPinyIndex1+PinyChar.length()+1;
				if(IsComperLetter && !indexComperLetter){
					break;
				}
				
				if(indexComperLetter){
					okCount++;
				}
			
				if(LetterIndex>=letterList.size()){
					break;
				}
			}
			
			if(IsComperLetter && indexComperLetter && LetterIndex>=letterList.size()){
				if(okCount==list.length){
					IndexStatus=0;
				}else if(indexList.size()>=list.length && IndexStatus==-1){
					IndexStatus=1;
				}
			}else{
				indexList.clear();
			}
			
		}
		if(indexList.size()>0){
			return new Object[]{IndexStatus,indexList,pinyList};
		}
		return null;
	}
	/**
	 * Returns only {IndexStatus, indexList}. After the same initials check, it walks syllables in
	 * order: a syllable whose characters all match the next keys is taken whole (status 1). A
	 * partial prefix match sets status 3, or 2 after a whole match. A syllable matching nothing
	 * fails the search.
	 */
	public static Object[] getPinyOnLetterIndex_old(String Piny,ArrayList<ArrayList<Integer>> letterList) {
		int IndexStatus=-1;
		String[] list=Piny.split("\\n");
		ArrayList<Integer> indexList=new ArrayList<Integer>();
		boolean IsOK=false;
		
		if(list.length>=letterList.size()){
			for(int i=0;i<letterList.size();i++){
				if(letterList.get(i).contains((int)list[i].charAt(0))){
					indexList.add(i);
					IsOK=true;
				}else{
					IsOK=false;
					break;
				}
			}
			if(!IsOK){
				indexList.clear();
			}else{
				IsOK=true;
				if(indexList.size()==list.length){
					IndexStatus=0;
				}else{
					IndexStatus=1;
				}
			}
		}
	
		
		if(!IsOK){
			boolean IsComperLetter=false;
			int LetterIndex=0;
			// j runs one past the end so that reaching it with keys still left marks the search
			// failed.
			for(int j=0,ss=list.length;j<=ss;j++){
				if(j==list.length && j>0){
					if(LetterIndex<letterList.size()){
						IndexStatus=-1;
						IsOK=false;
					}
					break;
				}
				String PinyChar=list[j];
				int tempLetteIndex=LetterIndex;
				int okLength=0;
				
				for(int p=0,sp=PinyChar.length();p<sp;p++){
					// i advances in step with tempLetteIndex, because a match increments both, so
					// each pass tests the next key against the next character; a mismatch pushes p
					// past the end to leave both loops.
					for(int i=tempLetteIndex,si=letterList.size();i<si;i++){
						if(tempLetteIndex>-1 && p<PinyChar.length()){
							if(letterList.get(i).contains((int)PinyChar.charAt(p))){
								okLength++;
								tempLetteIndex++;
								p++;
							}else{
								p=PinyChar.length()+1;
								break;
							}
						}
					}
				
					if(okLength==PinyChar.length()){
						IsComperLetter=true;
						if(IndexStatus==-1){
							IndexStatus=1;
						}
						indexList.add(j);
					}else if(okLength==0){
						// Pushing j past the end makes this the last syllable, and IsComperLetter
						// false then clears the result.
						j=list.length+1;
						okLength=0;
						IsComperLetter=false;
						IndexStatus=-1;
					}else{
						p=PinyChar.length()+1;
						IsComperLetter=true;
						if(IndexStatus==-1){
							IndexStatus=3;
						}
						if(IndexStatus==1){
							IndexStatus=2;
						}
						if(tempLetteIndex==letterList.size()){
							indexList.add(j);
							j=list.length+1;
						}else{
							// A partial match that leaves keys over consumes only one key, the
							// syllable's initial, through LetterIndex+okLength below.
							okLength=1;
							indexList.add(j);
						}
					}
				}
				
				if(!IsComperLetter){
					IsOK=false;
					indexList.clear();
					break;
				}
				IsOK=true;
				
				LetterIndex=LetterIndex+okLength;
				if(LetterIndex>=letterList.size()){
					break;
				}
			}
		}
		
		if(IsOK && indexList.size()>0){
			Object[] result={IndexStatus,indexList};
			return result;
		}else{
			return null;
		}
		
	}
	 
}
