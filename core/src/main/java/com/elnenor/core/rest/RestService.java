package com.elnenor.core.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.DataObject;
import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.configuration.server.ServerRuntime;
import org.apache.cayenne.dba.TypesMapping;
import org.apache.cayenne.exp.Expression;
import org.apache.cayenne.exp.ExpressionFactory;
import org.apache.cayenne.map.DbAttribute;
import org.apache.cayenne.map.ObjAttribute;
import org.apache.cayenne.map.ObjEntity;
import org.apache.cayenne.map.ObjRelationship;
import org.apache.cayenne.query.ObjectSelect;
import org.apache.cayenne.query.Ordering;
import org.apache.cayenne.query.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists, reads, creates, updates and deletes the rows of a Cayenne entity as the records that
 * Ext's rest proxy reads and writes. A record holds "id", every mapped attribute, and each to-one
 * relationship as "name_id". Each call works in an ObjectContext of its own; a failure answers
 * success false with its message.
 */
public class RestService {

	private static Logger log = LoggerFactory.getLogger(RestService.class);

	private static final String ID = "id";
	private static final String RELATIONSHIP_ID = "_id";

	private final ServerRuntime runtime;
	private final ObjectMapper mapper = new ObjectMapper();

	public RestService(ServerRuntime runtime) {
		this.runtime = runtime;
	}

	/**
	 * One page of records: the query parameters start and limit page, and sort and filter take
	 * the JSON lists that Ext sends, such as [{"property":"title","direction":"DESC"}] and
	 * [{"property":"title","value":"Casino"}] (equal values).
	 */
	public RestStore getStore(Class<?> clazz, UriInfo uriInfo) {
		try {
			ObjectContext context = runtime.newContext();
			ObjEntity entity = context.getEntityResolver().getObjEntity(clazz);
			MultivaluedMap<String, String> params = uriInfo.getQueryParameters();

			Expression where = null;
			for (Map<String, Object> filter : readList(params.getFirst("filter"))) {
				Expression match = match(entity, (String) filter.get("property"), filter.get("value"));
				where = where == null ? match : where.andExp(match);
			} // for

			ObjectSelect<?> query = ObjectSelect.query(clazz, where);
			for (Map<String, Object> sort : readList(params.getFirst("sort"))) {
				query.orderBy(new Ordering(path(entity, (String) sort.get("property")),
						"DESC".equalsIgnoreCase((String) sort.get("direction")) ? SortOrder.DESCENDING
								: SortOrder.ASCENDING));
			} // for
			// the key last, so that pages keep a stable order
			query.orderBy(new Ordering(path(entity, ID), SortOrder.ASCENDING));
			if (params.getFirst("start") != null) {
				query.offset(Integer.parseInt(params.getFirst("start")));
			} // if
			if (params.getFirst("limit") != null) {
				query.limit(Integer.parseInt(params.getFirst("limit")));
			} // if

			List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
			for (Object object : query.select(context)) {
				records.add(toRecord(entity, (DataObject) object));
			} // for
			return new RestStore(ObjectSelect.query(clazz, where).selectCount(context), records);
		} catch (Exception e) {
			log.warn("List of " + clazz.getSimpleName() + " failed: " + e);
			return new RestStore(e.getMessage());
		}
	} // getStore

	public RestModel getModel(Class<?> clazz, String id, UriInfo uriInfo) {
		try {
			ObjectContext context = runtime.newContext();
			ObjEntity entity = context.getEntityResolver().getObjEntity(clazz);
			return new RestModel(toRecord(entity, find(context, entity, id)));
		} catch (Exception e) {
			log.warn("Read of " + clazz.getSimpleName() + " " + id + " failed: " + e);
			return new RestModel(e.getMessage());
		}
	} // getModel

	public RestModel createModel(Class<?> clazz, RequestBody modelUpdate, UriInfo uriInfo) {
		return save(clazz, null, modelUpdate);
	} // createModel

	/**
	 * Changes only the fields that the body holds.
	 */
	public RestModel updateModel(Class<?> clazz, String id, RequestBody modelUpdate, UriInfo uriInfo) {
		return save(clazz, id, modelUpdate);
	} // updateModel

	public RestModel deleteModel(Class<?> clazz, String id) {
		try {
			ObjectContext context = runtime.newContext();
			context.deleteObjects(find(context, context.getEntityResolver().getObjEntity(clazz), id));
			context.commitChanges();
			return new RestModel((Map<String, Object>) null);
		} catch (Exception e) {
			log.warn("Delete of " + clazz.getSimpleName() + " " + id + " failed: " + e);
			return new RestModel(e.getMessage());
		}
	} // deleteModel

	/**
	 * Writes the body to a new row when id is null, else to the row with that id, and commits.
	 */
	private RestModel save(Class<?> clazz, String id, RequestBody body) {
		try {
			ObjectContext context = runtime.newContext();
			ObjEntity entity = context.getEntityResolver().getObjEntity(clazz);
			DataObject object = id == null ? (DataObject) context.newObject(clazz) : find(context, entity, id);
			write(context, entity, object, body);
			context.commitChanges();
			return new RestModel(toRecord(entity, object));
		} catch (Exception e) {
			log.warn("Save of " + clazz.getSimpleName() + (id == null ? "" : " " + id) + " failed: " + e);
			return new RestModel(e.getMessage());
		}
	} // save

	private List<Map<String, Object>> readList(String json) throws Exception {
		if (json == null) {
			return new ArrayList<Map<String, Object>>();
		} // if
		return mapper.readValue(json, new TypeReference<List<Map<String, Object>>>() {
		});
	} // readList

	private DataObject find(ObjectContext context, ObjEntity entity, Object id) {
		Object object = Cayenne.objectForPK(context, entity.getJavaClass(), toKey(entity, id));
		if (object == null) {
			throw new IllegalArgumentException("No " + entity.getName() + " with id " + id);
		} // if
		return (DataObject) object;
	} // find

	/**
	 * The id as the Java type of the entity's primary key column.
	 */
	private Object toKey(ObjEntity entity, Object id) {
		DbAttribute key = primaryKey(entity);
		try {
			return toJava(Class.forName(TypesMapping.getJavaBySqlType(key.getType())), key.getType(), id);
		} catch (Exception e) {
			throw new IllegalArgumentException("Not an id of " + entity.getName() + ": " + id, e);
		}
	} // toKey

	/**
	 * The record's "id" or "name_id" field as the path of its key column, any other field as is.
	 */
	private String path(ObjEntity entity, String field) {
		String column = keyColumn(entity, field);
		return column == null ? field : "db:" + column;
	} // path

	/**
	 * The column that the record's "id" or "name_id" field stands for, or null for other fields.
	 */
	private String keyColumn(ObjEntity entity, String field) {
		ObjRelationship relationship = toOne(entity, field);
		if (relationship != null) {
			return relationship.getDbRelationships().get(0).getJoins().get(0).getSourceName();
		} // if
		return ID.equals(field) ? primaryKey(entity).getName() : null;
	} // keyColumn

	private static DbAttribute primaryKey(ObjEntity entity) {
		return entity.getDbEntity().getPrimaryKeys().iterator().next();
	} // primaryKey

	private Expression match(ObjEntity entity, String field, Object value) throws Exception {
		ObjAttribute attribute = entity.getAttribute(field);
		String column = keyColumn(entity, field);
		if (attribute != null) {
			return ExpressionFactory.matchExp(field, toJava(attribute, value));
		} else if (column != null) {
			ObjRelationship relationship = toOne(entity, field);
			return ExpressionFactory.matchDbExp(column, value == null ? null
					: toKey(relationship == null ? entity : (ObjEntity) relationship.getTargetEntity(), value));
		} // if
		throw new IllegalArgumentException(entity.getName() + " has no field " + field);
	} // match

	/**
	 * The to-one relationship that a "name_id" field stands for, or null.
	 */
	private ObjRelationship toOne(ObjEntity entity, String field) {
		if (field == null || !field.endsWith(RELATIONSHIP_ID)) {
			return null;
		} // if
		ObjRelationship relationship = entity
				.getRelationship(field.substring(0, field.length() - RELATIONSHIP_ID.length()));
		return relationship == null || relationship.isToMany() ? null : relationship;
	} // toOne

	private Map<String, Object> toRecord(ObjEntity entity, DataObject object) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put(ID, Cayenne.pkForObject(object));
		for (ObjAttribute attribute : entity.getAttributes()) {
			Object value = object.readProperty(attribute.getName());
			if (value instanceof Date) {
				value = dateFormat(attribute.getDbAttribute().getType()).format((Date) value);
			} // if
			record.put(attribute.getName(), value);
		} // for
		for (ObjRelationship relationship : entity.getRelationships()) {
			if (!relationship.isToMany()) {
				DataObject target = (DataObject) object.readProperty(relationship.getName());
				record.put(relationship.getName() + RELATIONSHIP_ID, target == null ? null : Cayenne.pkForObject(target));
			} // if
		} // for
		return record;
	} // toRecord

	/**
	 * Writes the attributes and "name_id" fields of the body; other fields, such as "id", are left.
	 */
	private void write(ObjectContext context, ObjEntity entity, DataObject object, RequestBody body) throws Exception {
		for (Map.Entry<String, Object> field : body.entrySet()) {
			ObjAttribute attribute = entity.getAttribute(field.getKey());
			ObjRelationship relationship = toOne(entity, field.getKey());
			if (attribute != null) {
				object.writeProperty(attribute.getName(), toJava(attribute, field.getValue()));
			} else if (relationship != null) {
				object.setToOneTarget(relationship.getName(), field.getValue() == null ? null
						: find(context, (ObjEntity) relationship.getTargetEntity(), field.getValue()), true);
			} // if
		} // for
	} // write

	private Object toJava(ObjAttribute attribute, Object value) throws Exception {
		return toJava(attribute.getJavaClass(), attribute.getDbAttribute().getType(), value);
	} // toJava

	private Object toJava(Class<?> type, int sqlType, Object value) throws Exception {
		if (value instanceof String && Date.class.isAssignableFrom(type)) {
			return dateFormat(sqlType).parse((String) value);
		} // if
		return mapper.convertValue(value, type);
	} // toJava

	/**
	 * Dates and times go out in the form that they are taken back in.
	 */
	private static DateFormat dateFormat(int sqlType) {
		switch (sqlType) {
		case Types.DATE:
			return new SimpleDateFormat("yyyy-MM-dd");
		case Types.TIME:
			return new SimpleDateFormat("HH:mm:ss");
		default:
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		} // switch
	} // dateFormat
}
