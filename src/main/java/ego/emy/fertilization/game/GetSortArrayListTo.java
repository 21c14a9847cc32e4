/*
 * Orders seeds by one coordinate through selection: each of the four methods takes the extreme
 * seed (lowest or highest y, lowest or highest x) out of the list passed in and appends it to one
 * shared result list, then recurses on what is left. The input list is consumed in place down to
 * its final element. The result list is never cleared here, so repeated calls keep appending to
 * the same list that getSortListArray returns.
 */
package ego.emy.fertilization.game;

import java.util.ArrayList;

class GetSortArrayListTo {
	private ArrayList<Seed> sortListArray;

	GetSortArrayListTo() {
		sortListArray = new ArrayList<>();
	}

	ArrayList<Seed> getSortListArray() {return sortListArray;}

	ArrayList<Seed> upper (ArrayList<Seed> checkList) {

		// Example: y values 3, 1, 2 are taken as 1, then 2, and the lone 3 left over is appended
		// without being removed; on ties the earliest index wins because the comparison is strict.
		int minValue = checkList.get(0).getY();
		int minIndex = 0;

		for (int i = 1; i < checkList.size(); i++){
			if (checkList.get(i).getY() < minValue) {
				minValue = checkList.get(i).getY();
				minIndex = i;
			}
		}
		sortListArray.add(checkList.get(minIndex));
		checkList.remove(minIndex);
		if(checkList.size()>1) {
			upper(checkList);
		}
		else {
			sortListArray.add(checkList.get(0));
		}

		return sortListArray;
	}

	ArrayList<Seed> lower (ArrayList<Seed> checkList) {
		int maxValue = checkList.get(0).getY();
		int maxIndex = 0;

		for (int i = 1; i < checkList.size(); i++){
			if (checkList.get(i).getY() > maxValue) {
				maxValue = checkList.get(i).getY();
				maxIndex = i;
			}
		}
		sortListArray.add(checkList.get(maxIndex));
		checkList.remove(maxIndex);
		if(checkList.size()>1) {
			lower(checkList);
		}
		else {
			sortListArray.add(checkList.get(0));
		}

		return sortListArray;
	}


	ArrayList<Seed> left (ArrayList<Seed> checkList) {

		int minValue = checkList.get(0).getX();
		int minIndex = 0;

		for (int i = 1; i < checkList.size(); i++){
			if (checkList.get(i).getX() < minValue) {
				minValue = checkList.get(i).getX();
				minIndex = i;
			}
		}
		sortListArray.add(checkList.get(minIndex));
		checkList.remove(minIndex);
		if(checkList.size()>1) {
			left(checkList);
		}
		else {
			sortListArray.add(checkList.get(0));
		}

		return sortListArray;
	}

	ArrayList<Seed> right (ArrayList<Seed> checkList) {

		int maxValue = checkList.get(0).getX();
		int maxIndex = 0;

		for (int i = 1; i < checkList.size(); i++){
			if (checkList.get(i).getX() > maxValue) {
				maxValue = checkList.get(i).getX();
				maxIndex = i;
			}
		}
		sortListArray.add(checkList.get(maxIndex));
		checkList.remove(maxIndex);
		if(checkList.size()>1) {
			right(checkList);
		}
		else {
			sortListArray.add(checkList.get(0));
		}

		return sortListArray;
	}


}
