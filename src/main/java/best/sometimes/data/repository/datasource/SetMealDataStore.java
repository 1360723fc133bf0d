/*
 * Common contract for set-meal list sources: results arrive through the callback, not as a return
 * value.
 */
package best.sometimes.data.repository.datasource;

import best.sometimes.domain.repository.SetMealRepository;

public interface SetMealDataStore {

    void getSetMealList(SetMealRepository.SetMealListCallback cb);

}
