/*
 * Declares the column endpoints as annotated GET methods; ColumnApi_ implements them by joining
 * its root URL with each path. Calls return column base data, the list of editors, all columns, or
 * the columns filtered by one editor. Responses are converted by the listed message converters,
 * and CommonInterceptor adds headers to every request.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * Converter and interceptor classes here match the ones the implementing class installs in its
 * default template.
 */
@Rest(converters = {ByteArrayHttpMessageConverter.class,
        FormHttpMessageConverter.class,
        MappingJacksonHttpMessageConverter.class,}, interceptors = CommonInterceptor.class)
public interface ColumnApi extends RestClientSupport, RestClientRootUrl {

    // {columnId} is filled from the int parameter of the same name.
    @Get("/api/columns/base/{columnId}")
    ResponseObject<ColumnVOBase> getColumnBase(int columnId);

    @Get("/api/columns/editors")
    ResponseList<UserVOEditor> getEditors();

    @Get("/api/columns")
    ResponseList<ColumnVOList> getColumns();

    // The editor filter travels as a query parameter, not a path segment, so the path stays
    // "/api/columns".
    @Get("/api/columns?editor={editorId}")
    ResponseList<ColumnVOList> getColumnsByEditorId(int editorId);

}
