/*
 * Supplies set-meal lists from a SetMealListCache injected by AndroidAnnotations.
 */
package best.sometimes.data.repository.datasource;

import best.sometimes.data.cache.SetMealListCache;
import best.sometimes.domain.repository.SetMealRepository;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SetMealDataDiskStore implements SetMealDataStore {

    @Bean
    SetMealListCache setMealListCache;

    @Override
    public void getSetMealList(SetMealRepository.SetMealListCallback cb) {
        setMealListCache.isAvailable();
        setMealListCache.get();
    }

}
